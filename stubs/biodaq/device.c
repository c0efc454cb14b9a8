/*
 * Stand-in for the native driver "biodaq" (not the real one): the demo device, its control
 * base, native arrays and the BDaqApi helpers.
 */
#include "biodaq.h"
#include <stdlib.h>
#include <string.h>
#include <stdio.h>
#include <math.h>
#include <time.h>
#include "Automation_BDaq_BDaqApi.h"
#include "Automation_BDaq_TArray.h"
#include "Automation_BDaq_TDeviceCtrl.h"
#include "Automation_BDaq_TDaqCtrlBase.h"

JavaVM *g_vm;
device_t g_dev = { DEMO_DESC, 0, 0 };

/* a handle of the device: its address, with the access mode it was opened in in the low bits */
#define DEV_HANDLE(mode) ((jlong)(intptr_t)&g_dev | (mode))
#define MODE_WRITE 1

jlong new_array(int len, int size, const void *items)
{
    array_t *a = malloc(sizeof(array_t) + (size_t)len * size + 1);
    a->len = len; a->size = size;
    if (items) memcpy(a->data, items, (size_t)len * size);
    return (jlong)(intptr_t)a;
}

void set_sb(JNIEnv *env, jobject sb, const char *text)
{
    if (!sb) return;
    jclass c = (*env)->GetObjectClass(env, sb);
    (*env)->CallVoidMethod(env, sb, (*env)->GetMethodID(env, c, "setLength", "(I)V"), 0);
    jstring s = (*env)->NewStringUTF(env, text);
    (*env)->CallObjectMethod(env, sb, (*env)->GetMethodID(env, c, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;"), s);
}

void set_int_ref(JNIEnv *env, jobject ref, jint v)
{
    if (ref) (*env)->SetIntField(env, ref, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ref), "value", "I"), v);
}

void set_double_ref(JNIEnv *env, jobject ref, jdouble v)
{
    if (ref) (*env)->SetDoubleField(env, ref, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ref), "value", "D"), v);
}

jint get_int_ref(JNIEnv *env, jobject ref)
{
    return ref ? (*env)->GetIntField(env, ref, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ref), "value", "I")) : 0;
}

/* guards the handler lists, which worker threads read while callers change them */
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

jlong add_handler(JNIEnv *env, handler_t *list, int id, jobject obj)
{
    jlong key = 0;
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_HANDLERS && !key; i++)
        if (!list[i].obj) {
            list[i].id = id;
            list[i].obj = (*env)->NewGlobalRef(env, obj);
            key = i + 1;
        }
    pthread_mutex_unlock(&g_lock);
    return key;
}

void remove_handler(JNIEnv *env, handler_t *list, jlong key)
{
    pthread_mutex_lock(&g_lock);
    if (key >= 1 && key <= MAX_HANDLERS && list[key - 1].obj) {
        (*env)->DeleteGlobalRef(env, list[key - 1].obj);
        list[key - 1].obj = NULL;
    }
    pthread_mutex_unlock(&g_lock);
}

/*
 * Calls OnNativeEvent (of signature sig, given id and a, b, c) of each handler of the control
 * registered under reg; dataSig "[I" or "[B" first copies n items of data into its Data field.
 */
void fire_ctrl_event(JNIEnv *env, ctrl_t *ctl, int reg, const char *sig, const char *dataSig, const void *data, int n, int id, int a, int b, int c)
{
    jobject hs[MAX_HANDLERS];
    int count = 0;
    pthread_mutex_lock(&g_lock);
    for (int i = 0; i < MAX_HANDLERS; i++)
        if (ctl->handlers[i].obj && ctl->handlers[i].id == reg) hs[count++] = (*env)->NewLocalRef(env, ctl->handlers[i].obj);
    pthread_mutex_unlock(&g_lock);
    for (int i = 0; i < count; i++) {
        jclass hc = (*env)->GetObjectClass(env, hs[i]);
        if (dataSig) {
            jobject arr = (*env)->GetObjectField(env, hs[i], (*env)->GetFieldID(env, hc, "Data", dataSig));
            int len = (*env)->GetArrayLength(env, arr);
            if (n > len) n = len;
            if (dataSig[1] == 'I') (*env)->SetIntArrayRegion(env, arr, 0, n, data);
            else (*env)->SetByteArrayRegion(env, arr, 0, n, data);
        }
        (*env)->CallVoidMethod(env, hs[i], (*env)->GetMethodID(env, hc, "OnNativeEvent", sig), id, a, b, c);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, hs[i]);
    }
}

double now_sec(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec + t.tv_nsec / 1e9;
}

static void *worker_main(void *arg)
{
    ctrl_t *ctl = arg;
    JNIEnv *env;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, NULL);
    while (ctl->run) {
        double wait = ctl->step(env, ctl), end = now_sec() + wait;
        if (wait < 0) break;
        while (ctl->run && now_sec() < end) {
            double left = end - now_sec();
            struct timespec t = { 0, (long)((left < 0.005 ? left : 0.005) * 1e9) };
            nanosleep(&t, NULL);
        }
    }
    if (pthread_equal(ctl->thread, pthread_self())) run_ended(ctl); /* unless a new run has begun */
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/* Runs step on a thread of its own until it returns a negative wait or stop_worker is called. */
void start_worker(ctrl_t *ctl, double (*step)(JNIEnv *, ctrl_t *))
{
    stop_worker(ctl);
    ctl->step = step;
    ctl->phase = 0;
    ctl->run = 1;
    pthread_create(&ctl->thread, NULL, worker_main, ctl);
}

/* The run is over: cleared before the events that tell of its end, so that they may start another. */
void run_ended(ctrl_t *ctl)
{
    ctl->run = 0;
    ctl->state = STATE_STOPPED;
}

/* whether the control runs: a worker runs it, or an enabled counter of a kind without one counts */
int ctl_running(ctrl_t *ctl)
{ return ctl->run || (ctl->enabled && !(ctl->type & (TYPE_ONE_SHOT | TYPE_TIMER | BFD_COUNTERS))); }

void stop_worker(ctrl_t *ctl)
{
    if (!ctl->step) return;
    run_ended(ctl);
    if (pthread_equal(ctl->thread, pthread_self())) pthread_detach(ctl->thread);
    else pthread_join(ctl->thread, NULL);
    ctl->step = NULL;
}

/* Waits while fewer than count items past *taken are written and the worker runs, up to timeout
   ms (< 0: no limit). */
void wait_items(ctrl_t *ctl, volatile int *taken, int count, jint timeout)
{
    double end = now_sec() + timeout / 1000.0;
    while (ctl->written - *taken < count && ctl->run && (timeout < 0 || now_sec() < end))
        nanosleep(&(struct timespec){ 0, 1000000 }, NULL);
}

/* The toInt() of the constant name of enum class cls (a path such as "Automation/BDaq/EventId"). */
int enum_value(JNIEnv *env, const char *cls, const char *name)
{
    jclass c = (*env)->FindClass(env, cls);
    char sig[300];
    snprintf(sig, sizeof sig, "(Ljava/lang/String;)L%s;", cls);
    jobject e = (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", sig), (*env)->NewStringUTF(env, name));
    return (*env)->CallIntMethod(env, e, (*env)->GetMethodID(env, c, "toInt", "()I"));
}

int event_id(JNIEnv *env, const char *name) { return enum_value(env, "Automation/BDaq/EventId", name); }

/* A native array of the int values of the named constants of an enum class, or of plain numbers. */
jlong enum_array(JNIEnv *env, const char *cls, const char *names)
{
    jint v[32];
    int n = 0;
    char buf[512], *save;
    snprintf(buf, sizeof buf, "%s", names);
    for (char *t = strtok_r(buf, " ", &save); t && n < 32; t = strtok_r(NULL, " ", &save))
        v[n++] = cls ? enum_value(env, cls, t) : atoi(t);
    return new_array(n, sizeof(jint), v);
}

/* Whether value is the int value of one of the named constants of an enum class. */
int enum_allowed(JNIEnv *env, const char *cls, const char *names, int value)
{
    array_t *a = (array_t *)(intptr_t)enum_array(env, cls, names);
    int found = 0;
    for (int i = 0; i < a->len; i++) found |= ((jint *)a->data)[i] == value;
    free(a);
    return found;
}

void set_interval(JNIEnv *env, jobject x, double min, double max)
{
    jclass mc = (*env)->GetObjectClass(env, x);
    (*env)->SetDoubleField(env, x, (*env)->GetFieldID(env, mc, "Min", "D"), min);
    (*env)->SetDoubleField(env, x, (*env)->GetFieldID(env, mc, "Max", "D"), max);
}

void fire_device_event(JNIEnv *env, int id)
{
    for (int i = 0; i < MAX_HANDLERS; i++) {
        jobject h = g_dev.handlers[i].obj;
        if (h && g_dev.handlers[i].id == id)
            (*env)->CallVoidMethod(env, h, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, h), "OnNativeEvent", "(I)V"), id);
    }
}

/* The name of the constant of enum class cls (a Java name) whose toInt() is value. */
int enum_name(JNIEnv *env, const char *cls, int value, char *out, int len)
{
    char path[256];
    snprintf(path, sizeof path, "%s", cls);
    for (char *p = path; *p; p++) if (*p == '.') *p = '/';
    jclass c = (*env)->FindClass(env, path);
    if (!c) { (*env)->ExceptionClear(env); return ERR_PARAM_NOT_SPTED; }
    char sig[300];
    snprintf(sig, sizeof sig, "()[L%s;", path);
    jmethodID values = (*env)->GetStaticMethodID(env, c, "values", sig);
    jmethodID toInt = values ? (*env)->GetMethodID(env, c, "toInt", "()I") : NULL;
    if (!toInt) { (*env)->ExceptionClear(env); return ERR_PARAM_NOT_SPTED; }
    jobjectArray all = (*env)->CallStaticObjectMethod(env, c, values);
    jmethodID name = (*env)->GetMethodID(env, c, "name", "()Ljava/lang/String;");
    for (int i = 0; i < (*env)->GetArrayLength(env, all); i++) {
        jobject e = (*env)->GetObjectArrayElement(env, all, i);
        if ((*env)->CallIntMethod(env, e, toInt) != value) continue;
        jstring s = (*env)->CallObjectMethod(env, e, name);
        const char *t = (*env)->GetStringUTFChars(env, s, NULL);
        int fits = (int)strlen(t) < len;
        if (fits) strcpy(out, t);
        (*env)->ReleaseStringUTFChars(env, s, t);
        return fits ? SUCCESS : ERR_BUFFER_TOO_SMALL;
    }
    return ERR_PARAM_NOT_SPTED;
}

/* ---- BDaqApi ---- */
JNIEXPORT void JNICALL Java_Automation_BDaq_BDaqApi_DaqNavi4InitIDs(JNIEnv *env, jclass c)
{
    (*env)->GetJavaVM(env, &g_vm);
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_BDaqApi_AdxEnumToString(JNIEnv *env, jclass c, jstring cls, jint value, jint len, jobject text)
{
    char out[256];
    const char *n = (*env)->GetStringUTFChars(env, cls, NULL);
    int ret = enum_name(env, n, value, out, len < (int)sizeof out ? len : (int)sizeof out);
    (*env)->ReleaseStringUTFChars(env, cls, n);
    if (ret == SUCCESS) set_sb(env, text, out);
    return ret;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_BDaqApi_AdxStringToEnum(JNIEnv *env, jclass c, jstring cls, jstring text, jobject obj)
{
    char path[256];
    const char *n = (*env)->GetStringUTFChars(env, cls, NULL);
    snprintf(path, sizeof path, "%s", n);
    (*env)->ReleaseStringUTFChars(env, cls, n);
    for (char *p = path; *p; p++) if (*p == '.') *p = '/';
    jclass e = (*env)->FindClass(env, path);
    jclass enumc = (*env)->FindClass(env, "java/lang/Enum");
    jobject item = e ? (*env)->CallStaticObjectMethod(env, enumc, (*env)->GetStaticMethodID(env, enumc, "valueOf", "(Ljava/lang/Class;Ljava/lang/String;)Ljava/lang/Enum;"), e, text) : NULL;
    jmethodID toInt = item ? (*env)->GetMethodID(env, e, "toInt", "()I") : NULL;
    if (!toInt) { (*env)->ExceptionClear(env); return ERR_PARAM_NOT_SPTED; }
    set_int_ref(env, obj, (*env)->CallIntMethod(env, item, toInt));
    return SUCCESS;
}

/* Parses a range name such as V_Neg2pt5To2pt5 or Jtype_0To760C into its unit and limits. */
static int parse_range(const char *name, char *unit, double *lo, double *hi)
{
    const char *to = strstr(name, "To"), *u = to;
    while (u && u > name && *u != '_') u--;
    if (!to || *u != '_') return 0;
    double v[2];
    const char *part[2] = { u + 1, to + 2 };
    for (int k = 0; k < 2; k++) {
        char num[32] = "", *w = num;
        const char *p = part[k];
        if (!strncmp(p, "Neg", 3)) { *w++ = '-'; p += 3; }
        for (; *p && (w - num) < 30; p++) {
            if (!strncmp(p, "pt", 2)) { *w++ = '.'; p++; }
            else if (*p >= '0' && *p <= '9') *w++ = *p;
            else break;
        }
        *w = 0;
        v[k] = atof(num);
    }
    int n = (int)(u - name);
    if (!strncmp(name, "V", n) || !strncmp(name, "mV", n) || !strncmp(name, "mA", n))
        snprintf(unit, 8, "%.*s", n, name);
    else
        strcpy(unit, "C");
    *lo = v[0]; *hi = v[1];
    return 1;
}

/* The limits of a ValueRange value. */
int range_limits(JNIEnv *env, int range, double *lo, double *hi)
{
    char name[64], unit[8];
    return enum_name(env, "Automation.BDaq.ValueRange", range, name, sizeof name) == SUCCESS && parse_range(name, unit, lo, hi);
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_BDaqApi_AdxGetValueRangeInformation(JNIEnv *env, jclass c, jint vr, jobject desc, jobject range, jobject count)
{
    char name[64], unit[8], text[128];
    double lo, hi;
    if (enum_name(env, "Automation.BDaq.ValueRange", vr, name, sizeof name) != SUCCESS || !parse_range(name, unit, &lo, &hi))
        return ERR_PARAM_NOT_SPTED;
    snprintf(text, sizeof text, "%g%s ~ %g%s", lo, unit, hi, unit);
    set_sb(env, desc, text);
    if (range) {
        jclass mc = (*env)->GetObjectClass(env, range);
        (*env)->SetDoubleField(env, range, (*env)->GetFieldID(env, mc, "Min", "D"), lo);
        (*env)->SetDoubleField(env, range, (*env)->GetFieldID(env, mc, "Max", "D"), hi);
    }
    set_int_ref(env, count, 1);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_BDaqApi_AdxGetSignalConnectionInformation(JNIEnv *env, jclass c, jint sc, jobject desc, jobject count)
{
    char name[128];
    int ret = enum_name(env, "Automation.BDaq.SignalDrop", sc, name, sizeof name);
    if (ret != SUCCESS) return ret;
    set_sb(env, desc, name);
    set_int_ref(env, count, 0);
    return SUCCESS;
}

/* The source is in Celsius; target is a TemperatureDegree: Celsius, Fahrenheit, Rankine, Kelvin. */
JNIEXPORT jdouble JNICALL Java_Automation_BDaq_BDaqApi_AdxTranslateTemperatureScale(JNIEnv *env, jclass c, jint target, jdouble t)
{
    switch (target) {
    case 1: return t * 9.0 / 5.0 + 32.0;
    case 2: return (t + 273.15) * 9.0 / 5.0;
    case 3: return t + 273.15;
    default: return t;
    }
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_BDaqApi_AdxDeviceGetLinkageInfo(JNIEnv *env, jclass c, jint dev, jint index, jobject type, jobject info, jobject size)
{
    if (dev != 0 || index != 0) return ERR_DEVICE_NOT_EXIST;
    set_int_ref(env, type, 0);
    set_sb(env, info, g_dev.desc);
    set_int_ref(env, size, (jint)strlen(g_dev.desc));
    return SUCCESS;
}

/* ---- TArray ---- */
JNIEXPORT void JNICALL Java_Automation_BDaq_TArray_Dispose(JNIEnv *env, jclass c, jlong a) { free((void *)(intptr_t)a); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TArray_getLength(JNIEnv *env, jclass c, jlong a) { return a ? ((array_t *)(intptr_t)a)->len : 0; }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TArray_getItem(JNIEnv *env, jclass c, jlong a, jint i)
{
    array_t *arr = (array_t *)(intptr_t)a;
    return (jlong)(intptr_t)(arr->data + (size_t)i * arr->size);
}

/* ---- TDeviceCtrl ---- */
/* The installed devices: one node, in the layout TArray.ToDeviceTreeNode reads. */
static jlong device_nodes(void)
{
    struct { jint number, modules[8]; jchar desc[64]; } node = { 0 };
    for (int i = 0; i < 63 && g_dev.desc[i]; i++) node.desc[i] = (jchar)(unsigned char)g_dev.desc[i];
    return new_array(1, sizeof node, &node);
}

JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_getInstalledDevices(JNIEnv *env, jclass c) { return device_nodes(); }

/* The device number that a number or a description names, or -1. */
static int find_device(JNIEnv *env, jint number, jstring desc)
{
    if (number >= 0) return number == 0 ? 0 : -1;
    if (!desc) return -1;
    const char *d = (*env)->GetStringUTFChars(env, desc, NULL);
    int found = strcmp(d, g_dev.desc) == 0 ? 0 : -1;
    (*env)->ReleaseStringUTFChars(env, desc, d);
    return found;
}

JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_Create(JNIEnv *env, jclass c, jint number, jstring desc, jint mode)
{
    return find_device(env, number, desc) == 0 ? DEV_HANDLE(mode & 3) : 0;
}

JNIEXPORT void JNICALL Java_Automation_BDaq_TDeviceCtrl_Dispose(JNIEnv *env, jclass c, jlong d) {}
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_getDevice(JNIEnv *env, jclass c, jlong d) { return d; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_Refresh(JNIEnv *env, jclass c, jlong d) { return d ? SUCCESS : ERR_FUNC_NOT_INITED; }
#define NO_DEVICE(d) if (!(d)) return ERR_FUNC_NOT_INITED

JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_addEventHandler(JNIEnv *env, jclass c, jlong d, jint id, jobject h)
{
    return add_handler(env, g_dev.handlers, id, h);
}

JNIEXPORT void JNICALL Java_Automation_BDaq_TDeviceCtrl_removeEventHandler(JNIEnv *env, jclass c, jlong d, jint id, jlong key)
{
    remove_handler(env, g_dev.handlers, key);
}

/* Copies count bytes between a Java array and a device memory of 256 bytes. */
static jint memory_io(JNIEnv *env, unsigned char *mem, int start, int count, jbyteArray data, int write)
{
    if (!data) return ERR_BUFFER_IS_NULL;
    if ((*env)->GetArrayLength(env, data) < count) return ERR_BUFFER_TOO_SMALL;
    if (start < 0 || count < 0 || start + count > 256) return ERR_PARAM_OUT_OF_RANGE;
    if (write) (*env)->GetByteArrayRegion(env, data, 0, count, (jbyte *)mem + start);
    else (*env)->SetByteArrayRegion(env, data, 0, count, (jbyte *)mem + start);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_ReadRegister(JNIEnv *env, jclass c, jlong d, jint space, jint offset, jint length, jbyteArray data)
{ NO_DEVICE(d); return memory_io(env, g_dev.regs, offset, length, data, 0); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_WriteRegister(JNIEnv *env, jclass c, jlong d, jint space, jint offset, jint length, jbyteArray data)
{ NO_DEVICE(d); return memory_io(env, g_dev.regs, offset, length, data, 1); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_ReadPrivateRegion(JNIEnv *env, jclass c, jlong d, jint sig, jint count, jbyteArray data)
{ NO_DEVICE(d); return memory_io(env, g_dev.priv, 0, count, data, 0); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_WritePrivateRegion(JNIEnv *env, jclass c, jlong d, jint sig, jint count, jbyteArray data)
{ NO_DEVICE(d); return memory_io(env, g_dev.priv, 0, count, data, 1); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getDeviceNumber(JNIEnv *env, jclass c, jlong d) { return d ? 0 : -1; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getAccessMode(JNIEnv *env, jclass c, jlong d) { return (jint)(d & 3); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getProductId(JNIEnv *env, jclass c, jlong d) { return 0; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getPrivateRegionLength(JNIEnv *env, jclass c, jlong d) { return d ? sizeof g_dev.priv : 0; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getHotResetPreventable(JNIEnv *env, jclass c, jlong d) { return 0; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getSupportedScenarios(JNIEnv *env, jclass c, jlong d) { return 0; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getBoardId(JNIEnv *env, jclass c, jlong d) { return d ? g_dev.boardId : 0; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getTerminalBoard(JNIEnv *env, jclass c, jlong d) { return d ? g_dev.terminalBoard : 0; }

#define GET_TEXT(NAME, EXPR) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_get##NAME(JNIEnv *env, jclass c, jlong d, jint len, jobject sb) \
{ NO_DEVICE(d); set_sb(env, sb, EXPR); return SUCCESS; }
GET_TEXT(Description, g_dev.desc)
GET_TEXT(BoardVersion, "1.0")
GET_TEXT(DriverVersion, "1.0.0.0")
GET_TEXT(DllVersion, "1.0.0.0")
GET_TEXT(Location, "demo")

/* A settable property of the device: keeps the value and fires the property-changed event. */
#define SET_INT(NAME, FIELD, MAX) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_set##NAME(JNIEnv *env, jclass c, jlong d, jint v) \
{ NO_DEVICE(d); if (v < 0 || v > (MAX)) return ERR_PROP_VALUE_OUT_RANGE; g_dev.FIELD = v; fire_device_event(env, EVT_PROPERTY_CHANGED); return SUCCESS; }
SET_INT(BoardId, boardId, 15)
SET_INT(TerminalBoard, terminalBoard, 255)

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_setDescription(JNIEnv *env, jclass c, jlong d, jint len, jstring v)
{
    NO_DEVICE(d);
    const char *t = (*env)->GetStringUTFChars(env, v, NULL);
    int fits = strlen(t) < sizeof g_dev.desc;
    if (fits) strcpy(g_dev.desc, t);
    (*env)->ReleaseStringUTFChars(env, v, t);
    if (!fits) return ERR_PROP_VALUE_OUT_RANGE;
    fire_device_event(env, EVT_PROPERTY_CHANGED);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_setLocateEnabled(JNIEnv *env, jclass c, jlong d, jint v) { NO_DEVICE(d); return SUCCESS; }

JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_getBaseAddresses(JNIEnv *env, jclass c, jlong d)
{ jlong a[] = { 0xE000 }; return !d ? 0 : new_array(1, sizeof(jlong), a); }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_getInterrupts(JNIEnv *env, jclass c, jlong d)
{ jint a[] = { 11 }; return !d ? 0 : new_array(1, sizeof(jint), a); }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_getSupportedTerminalBoard(JNIEnv *env, jclass c, jlong d)
{ jint a[] = { 0 }; return !d ? 0 : new_array(1, sizeof(jint), a); }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDeviceCtrl_getSupportedEvents(JNIEnv *env, jclass c, jlong d)
{ jint a[] = { 0, 1, EVT_PROPERTY_CHANGED }; return !d ? 0 : new_array(3, sizeof(jint), a); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_getHwSpecific(JNIEnv *env, jclass c, jlong d, jstring n, jobject size, jbyteArray data)
{ return ERR_PARAM_NOT_SPTED; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_setHwSpecific(JNIEnv *env, jclass c, jlong d, jstring n, jint size, jbyteArray data)
{ return ERR_PARAM_NOT_SPTED; }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDeviceCtrl_SynchronizeTimebase(JNIEnv *env, jclass c, jlong d) { NO_DEVICE(d); return SUCCESS; }
/* The device's timebase ticks at 1 MHz from 0. */
JNIEXPORT jdouble JNICALL Java_Automation_BDaq_TDeviceCtrl_CalculateAbsoluteTime(JNIEnv *env, jclass c, jlong d, jdouble tick) { return tick / 1e6; }

/* ---- TDaqCtrlBase ---- */
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDaqCtrlBase_Create(JNIEnv *env, jclass c, jint type)
{
    ctrl_t *ctl = calloc(1, sizeof *ctl);
    ctl->type = type;
    ctl->device = -1;
    ctl->state = STATE_READY;
    ctl->chCount = 1;
    ctl->timeout = 1.0;
    if (type & BUFFERED_TYPES) {
        ctl->clockRate = ctl->scanRate = DEFAULT_RATE;
        ctl->sectionLength = ctl->samples = DEFAULT_SECTION;
        ctl->sectionCount = ctl->scanCount = 1;
        ctl->clockSource = ctl->scanSource = enum_value(env, ENUM(SignalDrop), type & BFD_COUNTERS ? "SigInternal1MHz" : "SigInternalClock");
    }
    return (jlong)(intptr_t)ctl;
}

JNIEXPORT void JNICALL Java_Automation_BDaq_TDaqCtrlBase_Cleanup(JNIEnv *env, jclass c, jlong p)
{
    stop_worker(CTRL(p));
    CTRL(p)->device = -1;
}

JNIEXPORT void JNICALL Java_Automation_BDaq_TDaqCtrlBase_Dispose(JNIEnv *env, jclass c, jlong p)
{
    Java_Automation_BDaq_TDaqCtrlBase_Cleanup(env, c, p);
    snap_forget(CTRL(p));
    cntr_forget(CTRL(p));
    for (int i = 1; i <= MAX_HANDLERS; i++) remove_handler(env, CTRL(p)->handlers, i);
    free(CTRL(p)->buf);
    free(CTRL(p));
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDaqCtrlBase_getState(JNIEnv *env, jclass c, jlong p) { return p && CTRL(p)->device >= 0 ? (ctl_running(CTRL(p)) ? 2 : CTRL(p)->state) : -1; }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDaqCtrlBase_getDevice(JNIEnv *env, jclass c, jlong p) { return CTRL(p)->device >= 0 ? DEV_HANDLE(MODE_WRITE) : 0; }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDaqCtrlBase_getModule(JNIEnv *env, jclass c, jlong p) { return 0; }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDaqCtrlBase_getSupportedDevices(JNIEnv *env, jclass c, jlong p) { return device_nodes(); }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDaqCtrlBase_getSupportedModes(JNIEnv *env, jclass c, jlong p)
{ jint a[] = { 0, 1 }; return new_array(2, sizeof(jint), a); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TDaqCtrlBase_setSelectedDevice(JNIEnv *env, jclass c, jlong p, jobject info)
{
    jclass ic = (*env)->GetObjectClass(env, info);
    jint number = (*env)->GetIntField(env, info, (*env)->GetFieldID(env, ic, "DeviceNumber", "I"));
    jstring desc = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, ic, "Description", "Ljava/lang/String;"));
    CTRL(p)->device = find_device(env, number, desc);
    CTRL(p)->state = STATE_READY;
    return CTRL(p)->device == 0 ? SUCCESS : ERR_DEVICE_NOT_EXIST;
}

JNIEXPORT void JNICALL Java_Automation_BDaq_TDaqCtrlBase_getSelectedDevice(JNIEnv *env, jclass c, jlong p, jobject info)
{
    jclass ic = (*env)->GetObjectClass(env, info);
    int dev = CTRL(p)->device;
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, ic, "DeviceNumber", "I"), dev);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, ic, "Description", "Ljava/lang/String;"),
                           dev == 0 ? (*env)->NewStringUTF(env, g_dev.desc) : NULL);
}

/* A profile is a text file of "description=..." and "boardId=..." lines. */
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDaqCtrlBase_LoadProfile(JNIEnv *env, jclass c, jlong p, jstring path)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    const char *n = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(n, "r");
    (*env)->ReleaseStringUTFChars(env, path, n);
    if (!f) return ERR_PARAM_NOT_SPTED;
    char line[128];
    while (fgets(line, sizeof line, f)) {
        line[strcspn(line, "\r\n")] = 0;
        if (!strncmp(line, "description=", 12)) snprintf(g_dev.desc, sizeof g_dev.desc, "%.63s", line + 12);
        else if (!strncmp(line, "boardId=", 8)) g_dev.boardId = atoi(line + 8);
    }
    fclose(f);
    return SUCCESS;
}

JNIEXPORT jlong JNICALL Java_Automation_BDaq_TDaqCtrlBase_addEventHandler(JNIEnv *env, jclass c, jlong p, jint id, jobject h)
{ return add_handler(env, CTRL(p)->handlers, id, h); }
JNIEXPORT void JNICALL Java_Automation_BDaq_TDaqCtrlBase_removeEventHandler(JNIEnv *env, jclass c, jlong p, jint id, jlong key)
{ remove_handler(env, CTRL(p)->handlers, key); }
