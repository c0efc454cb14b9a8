/*
 * Stand-in for the native driver "biodaq" (not the real one): the buffered and waveform analog
 * and digital controls of the demo device. Prepare allocates the buffer; Start runs a worker
 * thread that, once a section at the clock rate, puts a section of scans from the loopback inputs
 * (AI channels, DI ports) into the buffer, or sends one of the data set to the outputs (AO
 * channels, DO ports), and fires the control's events. Triggers keep their settings only: a run
 * starts at once. The device's cache holds one section: sections the worker falls behind by beyond
 * it are lost (CacheOverflow); unread data that a streaming acquisition overwrites give Overrun.
 */
#include "biodaq.h"
#include <stdio.h>
#include <stdlib.h>
#include <time.h>
#include "Automation_BDaq_TAiFeatures.h"
#include "Automation_BDaq_TAoFeatures.h"
#include "Automation_BDaq_TDioFeatures.h"
#include "Automation_BDaq_TBufferedAiCtrl.h"
#include "Automation_BDaq_TWaveformAiCtrl.h"
#include "Automation_BDaq_TBufferedAoCtrl.h"
#include "Automation_BDaq_TBufferedDiCtrl.h"
#include "Automation_BDaq_TBufferedDoCtrl.h"
#include "Automation_BDaq_TConversion.h"
#include "Automation_BDaq_TConvertClock.h"
#include "Automation_BDaq_TRecord.h"
#include "Automation_BDaq_TScanChannel.h"
#include "Automation_BDaq_TScanClock.h"
#include "Automation_BDaq_TScanPort.h"
#include "Automation_BDaq_TTrigger.h"

#define CLOCK_MIN 1.0
#define CLOCK_MAX 100000.0
#define SCAN_MAX  65536
#define SAMPLES_MAX (1 << 20)
#define DELAY_MAX 65535
#define LEVEL_MAX 10.0
#define HYSTERESIS_MAX 10.0
#define CLOCK_SOURCES "SigInternalClock"
#define TRIG_SOURCES  "SignalNone SigExtDigTrigger0"
#define TRIG_ACTIONS  "ActionNone DelayToStart DelayToStop"
#define TRIG_EDGES    "RisingEdge FallingEdge"
#define TRIG_FILTERS  "FilterNone LowPass"

static int is_output(ctrl_t *ctl) { return ctl->type == TYPE_BFD_AO || ctl->type == TYPE_BFD_DO; }
static int is_digital(ctrl_t *ctl) { return ctl->type == TYPE_BFD_DI || ctl->type == TYPE_BFD_DO; }
static int lanes_max(ctrl_t *ctl) { return is_digital(ctl) ? DIO_PORTS : ctl->type == TYPE_BFD_AO ? AO_CHANNELS : AI_CHANNELS; }
/* the channel (port) that item k of a run reads or drives */
static int lane_of(ctrl_t *ctl, int k) { return (ctl->chStart + k % ctl->chCount) % lanes_max(ctl); }
/* a record (sections) or a scan channel (samples) sets the size of the buffer; a record without
   a section count streams */
static int has_record(ctrl_t *ctl) { return ctl->type != TYPE_BFD_AI && ctl->type != TYPE_BFD_AO; }
static int streams(ctrl_t *ctl) { return ctl->type == TYPE_WAVEFORM_AI || ctl->type == TYPE_BFD_DI ? !ctl->sectionCount : ctl->streaming; }
static int buffer_scans(ctrl_t *ctl)
{ return has_record(ctl) ? ctl->sectionLength * (ctl->sectionCount ? ctl->sectionCount : STREAM_SECTIONS) : ctl->samples; }

/* fires event EvtBuffered<Ai|Ao|Di|Do><what> with its count and offset */
static void fire(JNIEnv *env, ctrl_t *ctl, const char *what, int count, int offset)
{
    char name[48];
    snprintf(name, sizeof name, "EvtBuffered%s%s", is_digital(ctl) ? (is_output(ctl) ? "Do" : "Di") : (is_output(ctl) ? "Ao" : "Ai"), what);
    int id = event_id(env, name);
    fire_ctrl_event(env, ctl, id, is_output(ctl) ? "(III)V" : "(IIII)V", NULL, NULL, 0, id, count, offset, 0);
}

/* one turn of an acquisition: a section of scans from the inputs into the buffer */
static double in_step(JNIEnv *env, ctrl_t *ctl)
{
    double period = ctl->sectionLength / ctl->clockRate, next;
    int end = ctl->written + ctl->sectionLength * ctl->chCount, late;
    if (ctl->phase++ == 0) { ctl->since = now_sec(); return period; }
    late = (int)((now_sec() - ctl->since) / period) - ctl->phase + 1;
    if (late > 1) { ctl->phase += late - 1; fire(env, ctl, "CacheOverflow", 0, 0); }
    if (!streams(ctl) && end > ctl->capacity) end = ctl->capacity;
    for (int k = ctl->written; k < end; k++) {
        int ch = lane_of(ctl, k);
        ctl->buf[k % ctl->capacity] = is_digital(ctl) ? di_value(ch) : ai_value(ch);
    }
    ctl->written = end;
    if (end - ctl->taken > ctl->capacity) {
        fire(env, ctl, "Overrun", end - ctl->capacity - ctl->taken, ctl->taken % ctl->capacity);
        ctl->taken = end - ctl->capacity;
    }
    fire(env, ctl, "DataReady", end - ctl->taken, ctl->taken % ctl->capacity);
    if (!streams(ctl) && end == ctl->capacity) { run_ended(ctl); fire(env, ctl, "Stopped", 0, 0); return -1; }
    next = ctl->since + ctl->phase * period - now_sec();
    return next > 0 ? next : 0;
}

/* one turn of an output: a section of the data set to the outputs; an output out of data waits
   for more while it streams, and else ends */
static double out_step(JNIEnv *env, ctrl_t *ctl)
{
    int left = ctl->written - ctl->taken, n = ctl->sectionLength * ctl->chCount, offset = ctl->taken % ctl->capacity;
    if (!left && (ctl->once || !streams(ctl))) {
        run_ended(ctl);
        fire(env, ctl, "CacheEmptied", 0, offset);
        fire(env, ctl, "TransStopped", 0, offset);
        fire(env, ctl, "Stopped", 0, offset);
        return -1;
    }
    if (!left && ctl->phase) fire(env, ctl, "Underrun", 0, offset);
    if (n > left) n = left;
    for (int i = 0; i < n; i++, ctl->taken++) {
        int ch = lane_of(ctl, ctl->taken);
        double v = ctl->buf[ctl->taken % ctl->capacity];
        if (is_digital(ctl)) do_write(env, ch, (unsigned char)v); else g_ao[ch] = v;
    }
    ctl->phase = n > 0;
    if (n) fire(env, ctl, "DataTransmitted", n, offset);
    return ctl->sectionLength / ctl->clockRate;
}

static jint prepare(ctrl_t *ctl)
{
    int capacity = buffer_scans(ctl) * ctl->chCount;
    if (ctl->device < 0) return ERR_FUNC_NOT_INITED;
    if (ctl->run) return ERR_FUNC_BUSY;
    if (capacity <= 0) return ERR_PARAM_OUT_OF_RANGE;
    stop_worker(ctl);
    free(ctl->buf);
    ctl->buf = calloc(capacity, sizeof(double));
    ctl->capacity = capacity;
    ctl->written = ctl->taken = 0;
    ctl->state = STATE_READY;
    return SUCCESS;
}

static void release(ctrl_t *ctl)
{
    stop_worker(ctl);
    free(ctl->buf);
    ctl->buf = NULL;
    ctl->capacity = ctl->written = ctl->taken = 0;
}

/* starts a run, preparing first if needed; RunOnce waits for the end of one run */
static jint start(ctrl_t *ctl, int once)
{
    jint r = ctl->buf ? SUCCESS : prepare(ctl);
    if (r != SUCCESS) return r;
    if (ctl->run) return ERR_FUNC_BUSY;
    if (!is_output(ctl)) ctl->written = ctl->taken = 0;
    ctl->once = once;
    start_worker(ctl, is_output(ctl) ? out_step : in_step);
    while (once && ctl->run) nanosleep(&(struct timespec){ 0, 1000000 }, NULL);
    return SUCCESS;
}

/* action 0 stops at once (with the Stopped event), another lets an output send what it holds */
static jint stop(JNIEnv *env, ctrl_t *ctl, jint action)
{
    int running = ctl->run;
    if (running && action && is_output(ctl)) { ctl->once = 1; return SUCCESS; }
    stop_worker(ctl);
    if (running) fire(env, ctl, "Stopped", 0, 0);
    return SUCCESS;
}

static jboolean buffer_status(JNIEnv *env, ctrl_t *ctl, jobject count, jobject offset)
{
    if (!ctl->buf) return JNI_FALSE;
    set_int_ref(env, count, is_output(ctl) ? ctl->capacity - (ctl->written - ctl->taken) : ctl->written - ctl->taken);
    set_int_ref(env, offset, (is_output(ctl) ? ctl->written : ctl->taken) % ctl->capacity);
    return JNI_TRUE;
}

/* the element of a size (1: DI byte, 2 or 4: AI raw, 8: scaled) of array a at i, and back */
static void put_item(void *a, int size, int i, ctrl_t *ctl, int ch, double v)
{
    switch (size) {
    case 1: ((jbyte *)a)[i] = (jbyte)v; break;
    case 2: ((jshort *)a)[i] = (jshort)ai_raw(ch, v); break;
    case 4: ((jint *)a)[i] = ai_raw(ch, v); break;
    default: ((jdouble *)a)[i] = v;
    }
}
static double get_item(const void *a, int size, int i, int ch)
{
    switch (size) {
    case 1: return ((const unsigned char *)a)[i];
    case 2: return ao_scaled(ch, ((const jshort *)a)[i]);
    case 4: return ao_scaled(ch, ((const jint *)a)[i]);
    default: return ((const jdouble *)a)[i];
    }
}

/* Takes count items out of the buffer into array, waiting up to timeout ms (< 0: no limit) while
   the run goes on; fewer than count give ERR_DEVICE_IO_TIMEOUT, and take none unless the count
   taken is returned. */
static jint get_data(JNIEnv *env, ctrl_t *ctl, int size, jint count, jarray array, jint timeout, jobject returned, jobject startTime, jobject markCount)
{
    set_int_ref(env, returned, 0);
    set_int_ref(env, markCount, 0);
    if (!array) return ERR_BUFFER_IS_NULL;
    if (!ctl->buf) return ERR_FUNC_NOT_INITED;
    if (count < 0) return ERR_PARAM_OUT_OF_RANGE;
    if ((*env)->GetArrayLength(env, array) < count) return ERR_BUFFER_TOO_SMALL;
    wait_items(ctl, &ctl->taken, count, timeout);
    int n = ctl->written - ctl->taken < count ? ctl->written - ctl->taken : count;
    if (n < count && !returned) n = 0;
    void *a = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    for (int i = 0; i < n; i++) {
        int k = ctl->taken + i;
        put_item(a, size, i, ctl, lane_of(ctl, k), ctl->buf[k % ctl->capacity]);
    }
    (*env)->ReleasePrimitiveArrayCritical(env, array, a, 0);
    /* the time of the first scan taken, in seconds of the monotonic clock */
    set_double_ref(env, startTime, ctl->since + ctl->taken / ctl->chCount / ctl->clockRate);
    ctl->taken += n;
    set_int_ref(env, returned, n);
    return n < count ? ERR_DEVICE_IO_TIMEOUT : SUCCESS;
}

/* Appends count items of array to the data to send; scaled values outside a channel's range are
   refused, and so is more than the buffer has room for. */
static jint set_data(JNIEnv *env, ctrl_t *ctl, int size, jint count, jarray array)
{
    jint r = SUCCESS;
    if (!array) return ERR_BUFFER_IS_NULL;
    if (!ctl->buf) return ERR_FUNC_NOT_INITED;
    if (count < 0) return ERR_PARAM_OUT_OF_RANGE;
    if ((*env)->GetArrayLength(env, array) < count || count > ctl->capacity - (ctl->written - ctl->taken)) return ERR_BUFFER_TOO_SMALL;
    void *a = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    for (int i = 0; i < count && r == SUCCESS; i++) {
        int k = ctl->written + i, ch = lane_of(ctl, k);
        double v = get_item(a, size, i, ch);
        if (size == 8 && !ao_fits(ch, v)) r = ERR_PARAM_OUT_OF_RANGE;
        ctl->buf[k % ctl->capacity] = v;
    }
    (*env)->ReleasePrimitiveArrayCritical(env, array, a, 0);
    if (r == SUCCESS) ctl->written += count;
    return r;
}

/* ---- the controls ---- */
#define CONTROL(CLS) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_Prepare(JNIEnv *env, jclass c, jlong p) { return prepare(CTRL(p)); } \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_Start(JNIEnv *env, jclass c, jlong p) { return start(CTRL(p), 0); } \
JNIEXPORT void JNICALL Java_Automation_BDaq_##CLS##_Release(JNIEnv *env, jclass c, jlong p) { release(CTRL(p)); } \
JNIEXPORT jboolean JNICALL Java_Automation_BDaq_##CLS##_GetBufferStatus(JNIEnv *env, jclass c, jlong p, jobject count, jobject offset) \
{ return buffer_status(env, CTRL(p), count, offset); } \
GET_VALUE(CLS, Buffer, jlong, (jlong)(intptr_t)CTRL(p)->buf) \
GET_VALUE(CLS, BufferCapacity, jint, CTRL(p)->capacity) \
GET_TRIGGER(CLS)
#define RUN_ONCE(CLS) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_RunOnce(JNIEnv *env, jclass c, jlong p) { return start(CTRL(p), 1); } \
GET_VALUE(CLS, Streaming, jboolean, CTRL(p)->streaming) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_setStreaming(JNIEnv *env, jclass c, jlong p, jboolean v) { CTRL(p)->streaming = v; return SUCCESS; }
#define STOP(CLS) JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_Stop(JNIEnv *env, jclass c, jlong p) { return stop(env, CTRL(p), 0); }
#define STOP_ACTION(CLS) JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_Stop(JNIEnv *env, jclass c, jlong p, jint action) { return stop(env, CTRL(p), action); }
/* the settings objects of a control are the control itself */
#define SELF(CLS, NAME) GET_VALUE(CLS, NAME, jlong, p)

CONTROL(TBufferedAiCtrl) RUN_ONCE(TBufferedAiCtrl) STOP(TBufferedAiCtrl)
SELF(TBufferedAiCtrl, ScanChannel) SELF(TBufferedAiCtrl, ConvertClock) SELF(TBufferedAiCtrl, ScanClock)
JNIEXPORT jint JNICALL Java_Automation_BDaq_TBufferedAiCtrl_GetData(JNIEnv *env, jclass c, jlong p, jint size, jint count, jobject data)
{ return get_data(env, CTRL(p), size, count, data, 0, NULL, NULL, NULL); }

CONTROL(TWaveformAiCtrl) STOP(TWaveformAiCtrl)
SELF(TWaveformAiCtrl, Conversion) SELF(TWaveformAiCtrl, Record)
JNIEXPORT jint JNICALL Java_Automation_BDaq_TWaveformAiCtrl_GetData(JNIEnv *env, jclass c, jlong p, jint size, jint count, jobject data,
    jint timeout, jobject returned, jobject startTime, jobject markCount, jobjectArray marks)
{ return get_data(env, CTRL(p), size, count, data, timeout, returned, startTime, markCount); }

CONTROL(TBufferedAoCtrl) RUN_ONCE(TBufferedAoCtrl) STOP_ACTION(TBufferedAoCtrl)
SELF(TBufferedAoCtrl, ScanChannel) SELF(TBufferedAoCtrl, ConvertClock)
JNIEXPORT jint JNICALL Java_Automation_BDaq_TBufferedAoCtrl_SetData(JNIEnv *env, jclass c, jlong p, jint size, jint count, jobject data)
{ return set_data(env, CTRL(p), size, count, data); }

CONTROL(TBufferedDiCtrl) STOP(TBufferedDiCtrl)
SELF(TBufferedDiCtrl, ScanPort) SELF(TBufferedDiCtrl, ConvertClock)
JNIEXPORT jint JNICALL Java_Automation_BDaq_TBufferedDiCtrl_GetData(JNIEnv *env, jclass c, jlong p, jint count, jbyteArray data,
    jint timeout, jobject returned, jobject startTime, jobject markCount, jobjectArray marks)
{ return get_data(env, CTRL(p), 1, count, data, timeout, returned, startTime, markCount); }

CONTROL(TBufferedDoCtrl) RUN_ONCE(TBufferedDoCtrl) STOP_ACTION(TBufferedDoCtrl)
SELF(TBufferedDoCtrl, ScanPort) SELF(TBufferedDoCtrl, ConvertClock)
JNIEXPORT jint JNICALL Java_Automation_BDaq_TBufferedDoCtrl_SetData(JNIEnv *env, jclass c, jlong p, jint count, jbyteArray data)
{ return set_data(env, CTRL(p), 1, count, data); }

/* ---- clocks, channels, ports, records and triggers ---- */
#define CLOCK(CLS, SOURCE, RATE, SRC_VAR, RATE_VAR) \
PROP_ENUM(CLS, SOURCE, SRC_VAR, ENUM(SignalDrop), CLOCK_SOURCES) \
PROP_IN(CLS, RATE, jdouble, RATE_VAR, CLOCK_MIN, CLOCK_MAX)
#define LANES(CLS, START, COUNT) \
PROP_IN(CLS, START, jint, CTRL(p)->chStart, 0, lanes_max(CTRL(p)) - 1) \
PROP_IN(CLS, COUNT, jint, CTRL(p)->chCount, 1, lanes_max(CTRL(p)))
#define SECTIONS(CLS) \
PROP_IN(CLS, SectionLength, jint, CTRL(p)->sectionLength, 1, SCAN_MAX) \
PROP_IN(CLS, SectionCount, jint, CTRL(p)->sectionCount, 0, SCAN_MAX) \
PROP_IN(CLS, Cycles, jint, CTRL(p)->cycles, 0, SCAN_MAX)
/* the channel map: its first n entries, kept in the control */
#define MAP(CLS, NAME) \
JNIEXPORT void JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p, jint n, jbyteArray a) \
{ (*env)->SetByteArrayRegion(env, a, 0, n < MAP_MAX ? n : MAP_MAX, CTRL(p)->map); } \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_set##NAME(JNIEnv *env, jclass c, jlong p, jint n, jbyteArray a) \
{ \
    if (n < 0 || n > MAP_MAX || n > (*env)->GetArrayLength(env, a)) return ERR_PARAM_OUT_OF_RANGE; \
    (*env)->GetByteArrayRegion(env, a, 0, n, CTRL(p)->map); \
    CTRL(p)->mapLen = n; \
    return SUCCESS; \
}

CLOCK(TConversion, ClockSource, ClockRate, CTRL(p)->clockSource, CTRL(p)->clockRate)
LANES(TConversion, ChannelStart, ChannelCount)
MAP(TConversion, ChannelMap)
CLOCK(TConvertClock, Source, Rate, CTRL(p)->clockSource, CTRL(p)->clockRate)
CLOCK(TScanClock, Source, Rate, CTRL(p)->scanSource, CTRL(p)->scanRate)
PROP_IN(TScanClock, ScanCount, jint, CTRL(p)->scanCount, 1, SCAN_MAX)
SECTIONS(TRecord)
LANES(TScanChannel, ChannelStart, ChannelCount)
PROP_IN(TScanChannel, IntervalCount, jint, CTRL(p)->sectionLength, 1, SCAN_MAX)
PROP_IN(TScanChannel, Samples, jint, CTRL(p)->samples, 1, SAMPLES_MAX)
LANES(TScanPort, PortStart, PortCount)
/* the map of port i: a byte for each of its eight bits */
JNIEXPORT void JNICALL Java_Automation_BDaq_TScanPort_getPortMap(JNIEnv *env, jclass c, jlong p, jint i, jbyteArray a)
{ if (i >= 0 && i < DIO_PORTS) (*env)->SetByteArrayRegion(env, a, 0, 8, CTRL(p)->map + i * 8); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TScanPort_setPortMap(JNIEnv *env, jclass c, jlong p, jint i, jbyteArray a)
{
    if (i < 0 || i >= DIO_PORTS || (*env)->GetArrayLength(env, a) < 8) return ERR_PARAM_OUT_OF_RANGE;
    (*env)->GetByteArrayRegion(env, a, 0, 8, CTRL(p)->map + i * 8);
    return SUCCESS;
}
SECTIONS(TScanPort)

#define TRIG(p) ((trig_t *)(intptr_t)(p))
PROP_ENUM(TTrigger, Source, TRIG(p)->source, ENUM(SignalDrop), TRIG_SOURCES)
PROP_ENUM(TTrigger, Edge, TRIG(p)->edge, ENUM(ActiveSignal), TRIG_EDGES)
PROP_ENUM(TTrigger, Action, TRIG(p)->action, ENUM(TriggerAction), TRIG_ACTIONS)
PROP_ENUM(TTrigger, FilterType, TRIG(p)->filterType, ENUM(FilterType), TRIG_FILTERS)
PROP_IN(TTrigger, Level, jdouble, TRIG(p)->level, -LEVEL_MAX, LEVEL_MAX)
PROP_IN(TTrigger, DelayCount, jint, TRIG(p)->delayCount, 0, DELAY_MAX)
PROP_IN(TTrigger, HysteresisIndex, jdouble, TRIG(p)->hysteresis, 0, HYSTERESIS_MAX)
PROP_IN(TTrigger, FilterCutoffFreq, jdouble, TRIG(p)->cutoff, 0, CLOCK_MAX)

/* ---- features of the buffered controls: one internal clock, one trigger ---- */
#define GET_TRIGGER_VALUE(CLS, NAME, JT, VALUE) \
JNIEXPORT JT JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p, jint i) { return VALUE; }
#define GET_TRIGGER_INTERVAL(CLS, NAME, MIN, MAX) \
JNIEXPORT void JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p, jint i, jobject x) { set_interval(env, x, MIN, MAX); }
#define BUFFERED_FEATURES(CLS, PRE) \
GET_VALUE(CLS, PRE##SamplingMethod, jint, 0) \
GET_VALUE(CLS, PRE##Retriggerable, jboolean, JNI_FALSE) \
GET_VALUE(CLS, PRE##TriggerCount, jint, 1) \
GET_ENUMS(CLS, PRE##ConvertClockSources, ENUM(SignalDrop), CLOCK_SOURCES) \
GET_INTERVAL(CLS, PRE##ConvertClockRange, CLOCK_MIN, CLOCK_MAX) \
GET_TRIGGER_ENUMS(CLS, PRE##TriggerSources, ENUM(SignalDrop), TRIG_SOURCES) \
GET_TRIGGER_ENUMS(CLS, PRE##TriggerActions, ENUM(TriggerAction), TRIG_ACTIONS) \
GET_TRIGGER_INTERVAL(CLS, PRE##TriggerDelayRange, 0, DELAY_MAX)
#define LEVEL_TRIGGER_FEATURES(CLS, PRE) \
GET_TRIGGER_VALUE(CLS, PRE##TriggerSourceVrg, jint, enum_value(env, ENUM(ValueRange), "V_Neg10To10")) \
GET_TRIGGER_VALUE(CLS, PRE##TriggerHysteresisIndexMax, jdouble, HYSTERESIS_MAX) \
GET_TRIGGER_VALUE(CLS, PRE##TriggerHysteresisIndexStep, jint, 1)

GET_VALUE(TAiFeatures, BufferedAiSupported, jboolean, JNI_TRUE)
GET_VALUE(TAiFeatures, ChannelStartBase, jint, 1)
GET_VALUE(TAiFeatures, ChannelCountBase, jint, 1)
GET_VALUE(TAiFeatures, BurstScanSupported, jboolean, JNI_TRUE)
GET_ENUMS(TAiFeatures, ScanClockSources, ENUM(SignalDrop), CLOCK_SOURCES)
GET_INTERVAL(TAiFeatures, ScanClockRange, CLOCK_MIN, CLOCK_MAX)
GET_VALUE(TAiFeatures, ScanCountMax, jint, SCAN_MAX)
GET_TRIGGER_ENUMS(TAiFeatures, TriggerFilterTypes, ENUM(FilterType), TRIG_FILTERS)
GET_TRIGGER_INTERVAL(TAiFeatures, TriggerFilterCutoffFreq, 0, CLOCK_MAX)
BUFFERED_FEATURES(TAiFeatures, )
LEVEL_TRIGGER_FEATURES(TAiFeatures, )
GET_VALUE(TAoFeatures, BufferedAoSupported, jboolean, JNI_TRUE)
GET_VALUE(TAoFeatures, ChannelStartBase, jint, 1)
GET_VALUE(TAoFeatures, ChannelCountBase, jint, 1)
BUFFERED_FEATURES(TAoFeatures, )
GET_VALUE(TDioFeatures, BufferedDiSupported, jboolean, JNI_TRUE)
GET_VALUE(TDioFeatures, BufferedDoSupported, jboolean, JNI_TRUE)
BUFFERED_FEATURES(TDioFeatures, Di)
LEVEL_TRIGGER_FEATURES(TDioFeatures, Di)
BUFFERED_FEATURES(TDioFeatures, Do)
LEVEL_TRIGGER_FEATURES(TDioFeatures, Do)
