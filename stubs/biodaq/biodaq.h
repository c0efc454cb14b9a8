/*
 * Stand-in for the native driver "biodaq" and its device, NOT the real driver: a plain demo
 * device ("DemoDevice,BID#0", device number 0) that lets the Java package run where no driver
 * or hardware exists. Shared declarations of the stand-in's sources.
 */
#ifndef BIODAQ_STUB_H
#define BIODAQ_STUB_H
#include <jni.h>
#include <stdint.h>
#include <pthread.h>

#define SUCCESS                  0
#define ERR_PARAM_OUT_OF_RANGE   ((jint)0xE0000001)
#define ERR_PARAM_NOT_SPTED      ((jint)0xE0000002)
#define ERR_BUFFER_IS_NULL       ((jint)0xE0000005)
#define ERR_BUFFER_TOO_SMALL     ((jint)0xE0000006)
#define ERR_PROP_VALUE_OUT_RANGE ((jint)0xE000000D)
#define ERR_DEVICE_NOT_EXIST     ((jint)0xE0000015)
#define ERR_FUNC_NOT_INITED      ((jint)0xE0000018)
#define ERR_FUNC_BUSY            ((jint)0xE0000019)
#define ERR_DEVICE_IO_TIMEOUT    ((jint)0xE000001C)

#define DEMO_DESC "DemoDevice,BID#0"
#define EVT_PROPERTY_CHANGED 2
#define MAX_HANDLERS 16
#define AI_CHANNELS 8
#define AO_CHANNELS 2
#define DIO_PORTS   4
#define MAX_TRIGGERS 4
#define MAP_MAX 64
#define CNTR_CHANNELS 8
/* the type codes of the buffered controls, and the defaults of their clock and sections */
#define TYPE_BFD_AI      2
#define TYPE_WAVEFORM_AI 4
#define TYPE_BFD_AO      16
#define TYPE_ONE_SHOT    512
#define TYPE_TIMER       1024
#define TYPE_PWM         4096
#define TYPE_BFD_EC      16384
#define TYPE_BFD_PW_METER 32768
#define TYPE_BFD_PWM     65536
#define TYPE_BFD_UD      131072
#define TYPE_BFD_DI      524288
#define TYPE_BFD_DO      1048576
#define BFD_COUNTERS (TYPE_BFD_EC | TYPE_BFD_PW_METER | TYPE_BFD_PWM | TYPE_BFD_UD)
#define BUFFERED_TYPES (TYPE_BFD_AI | TYPE_WAVEFORM_AI | TYPE_BFD_AO | TYPE_BFD_EC | TYPE_BFD_PW_METER | TYPE_BFD_PWM | TYPE_BFD_UD | TYPE_BFD_DI | TYPE_BFD_DO)
#define DEFAULT_RATE    1000.0
#define DEFAULT_SECTION 1024
#define STREAM_SECTIONS 8 /* the sections a streaming record buffer holds */
/* ControlState values that a control keeps; Running is told from its run */
#define STATE_READY   1
#define STATE_STOPPED 3

/* one registered Java handler of an event */
typedef struct { int id; jobject obj; } handler_t;

/* the demo device: what its settable properties were set to */
typedef struct {
    char desc[64];
    int boardId, terminalBoard;
    unsigned char regs[256], priv[256];
    handler_t handlers[MAX_HANDLERS];
} device_t;

/* the settings of a trigger of a buffered control */
typedef struct { int source, edge, action, delayCount, filterType; double level, hysteresis, cutoff; } trig_t;

/* a control: its type code, the device it selected (-1: none), its handlers and its worker thread */
typedef struct ctrl ctrl_t;
struct ctrl {
    int type, device, state;
    handler_t handlers[MAX_HANDLERS];
    pthread_t thread;
    volatile int run;
    double (*step)(JNIEnv *env, ctrl_t *ctl); /* one turn of the worker: seconds to the next, < 0 to end */
    int phase;
    /* counters: channel range, enabled, time it was enabled, settings; of each channel the pulses
       before its count began, the count it holds while disabled and when its next event is due */
    int chStart, chCount, enabled, snapSource;
    double since, blockTime, timeout;
    double base[CNTR_CHANNELS], held[CNTR_CHANNELS], due[CNTR_CHANNELS];
    /* buffered controls: clock, scan and record settings, triggers, and a buffer of capacity items
       of which written were put in and taken taken out since the start */
    int clockSource, scanSource, scanCount, samples, sectionLength, sectionCount, cycles, mapLen;
    jboolean streaming;
    volatile int once, stopping;
    double clockRate, scanRate;
    jbyte map[MAP_MAX];
    trig_t trig[MAX_TRIGGERS];
    double *buf;
    int capacity;
    volatile int written, taken;
    /* buffered counters: items put in and taken out of the buffer of each channel */
    volatile int chWritten[CNTR_CHANNELS], chTaken[CNTR_CHANNELS];
};
#define CTRL(p) ((ctrl_t *)(intptr_t)(p))

extern JavaVM *g_vm;
extern device_t g_dev;

/* native arrays: a length and items of a fixed size, addressed by getItem */
typedef struct { int len, size; unsigned char data[]; } array_t;
#define ITEMS(NAME, TYPE, N) static struct { int len, size; TYPE item[N]; } NAME = { N, sizeof(TYPE) }
jlong new_array(int len, int size, const void *items);

void set_sb(JNIEnv *env, jobject sb, const char *text);
jlong add_handler(JNIEnv *env, handler_t *list, int id, jobject obj);
void remove_handler(JNIEnv *env, handler_t *list, jlong key);
void fire_device_event(JNIEnv *env, int id);
void fire_ctrl_event(JNIEnv *env, ctrl_t *ctl, int reg, const char *sig, const char *dataSig, const void *data, int n, int id, int a, int b, int c);
int event_id(JNIEnv *env, const char *name);
int enum_value(JNIEnv *env, const char *cls, const char *name);
jlong enum_array(JNIEnv *env, const char *cls, const char *names);
void set_interval(JNIEnv *env, jobject x, double min, double max);
void start_worker(ctrl_t *ctl, double (*step)(JNIEnv *, ctrl_t *));
void stop_worker(ctrl_t *ctl);
void run_ended(ctrl_t *ctl);
int ctl_running(ctrl_t *ctl);
void cntr_forget(ctrl_t *ctl);
double now_sec(void);
void snap_forget(ctrl_t *ctl);
int enum_name(JNIEnv *env, const char *cls, int value, char *out, int len);
int enum_allowed(JNIEnv *env, const char *cls, const char *names, int value);
int range_limits(JNIEnv *env, int range, double *lo, double *hi);
void set_int_ref(JNIEnv *env, jobject ref, jint v);
jint get_int_ref(JNIEnv *env, jobject ref);
void set_double_ref(JNIEnv *env, jobject ref, jdouble v);
void wait_items(ctrl_t *ctl, volatile int *taken, int count, jint timeout);
jint check_range(JNIEnv *env, int start, int n, int count, jarray a, jarray b);
/* the loopbacks: AI and DI inputs, AO and DO outputs */
extern double g_ao[AI_CHANNELS];
double ai_value(int ch);
jint ai_raw(int ch, double v);
double ao_scaled(int ch, jint raw);
int ao_fits(int ch, double v);
unsigned char di_value(int port);
void do_write(JNIEnv *env, int port, unsigned char v);

/* feature getters: a constant, an interval, an array of enum constants (or of plain numbers
   when the class is NULL) and the same array for trigger i */
#define GET_VALUE(CLS, NAME, JT, VALUE) \
JNIEXPORT JT JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p) { return VALUE; }
#define GET_INTERVAL(CLS, NAME, MIN, MAX) \
JNIEXPORT void JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p, jobject x) { set_interval(env, x, MIN, MAX); }
#define GET_ENUMS(CLS, NAME, ...) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p) { return enum_array(env, __VA_ARGS__); }
#define GET_TRIGGER_ENUMS(CLS, NAME, ...) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p, jint i) { return enum_array(env, __VA_ARGS__); }
/* a setting kept in VAR, refused outside MIN..MAX or, of enum class ECLS, other than the constants NAMES */
#define SET_IN(CLS, NAME, JT, VAR, MIN, MAX) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_set##NAME(JNIEnv *env, jclass c, jlong p, JT v) \
{ if (v < (MIN) || v > (MAX)) return ERR_PROP_VALUE_OUT_RANGE; VAR = v; return SUCCESS; }
#define PROP_IN(CLS, NAME, JT, VAR, MIN, MAX) GET_VALUE(CLS, NAME, JT, VAR) SET_IN(CLS, NAME, JT, VAR, MIN, MAX)
#define PROP_ENUM(CLS, NAME, VAR, ECLS, NAMES) GET_VALUE(CLS, NAME, jint, VAR) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_set##NAME(JNIEnv *env, jclass c, jlong p, jint v) \
{ if (!enum_allowed(env, ECLS, NAMES, v)) return ERR_PROP_VALUE_OUT_RANGE; VAR = v; return SUCCESS; }
/* trigger i of a buffered control */
#define GET_TRIGGER(CLS) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_##CLS##_getTrigger(JNIEnv *env, jclass c, jlong p, jint i) \
{ return i >= 0 && i < MAX_TRIGGERS ? (jlong)(intptr_t)&CTRL(p)->trig[i] : 0; }
#define ENUM(CLS) "Automation/BDaq/" #CLS
#endif
