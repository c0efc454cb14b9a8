/*
 * Stand-in for the native driver "biodaq" (not the real one): the eight counter channels of the
 * demo device. Loopback: an enabled timer-pulse or PW-modulator channel n drives the input of
 * counter channel n, which the event counter counts, the frequency meter and the PW meter measure
 * and the up-down counter counts. Timer ticks and one-shot events come from a worker thread, each
 * channel's at its own frequency or after its own delay; the one-shot delay counts the 1 MHz
 * timebase, and a channel ticks at most 100 times a second.
 */
#include "biodaq.h"
#include <stdlib.h>
#include <string.h>
#include "Automation_BDaq_TCntrCtrlBase.h"
#include "Automation_BDaq_TCntrFeatures.h"
#include "Automation_BDaq_TCounterIndexer.h"
#include "Automation_BDaq_TEcChannel.h"
#include "Automation_BDaq_TFmChannel.h"
#include "Automation_BDaq_TOsChannel.h"
#include "Automation_BDaq_TTmrChannel.h"
#include "Automation_BDaq_TPiChannel.h"
#include "Automation_BDaq_TPoChannel.h"
#include "Automation_BDaq_TUdChannel.h"
#include "Automation_BDaq_TEventCounterCtrl.h"
#include "Automation_BDaq_TFreqMeterCtrl.h"
#include "Automation_BDaq_TOneShotCtrl.h"
#include "Automation_BDaq_TTimerPulseCtrl.h"
#include "Automation_BDaq_TPwMeterCtrl.h"
#include "Automation_BDaq_TPwModulatorCtrl.h"
#include "Automation_BDaq_TUdCounterCtrl.h"
#include "Automation_BDaq_TBfdEcCtrl.h"
#include "Automation_BDaq_TBfdPwMeterCtrl.h"
#include "Automation_BDaq_TBfdPwModulatorCtrl.h"
#include "Automation_BDaq_TBfdUdCounterCtrl.h"

#define FREQ_MIN 0.1
#define FREQ_MAX 1e6
#define PERIOD_MIN 1e-6
#define PERIOD_MAX 10.0
#define COMPARE_MAX 64

/* the settings of a counter channel, shared by every control that uses the channel */
typedef struct {
    jboolean noiseFiltered, gated;
    int clockSource, clockPolarity, gatePolarity, gateSource, outSignal, delayCount, outCount;
    int fmMethod, countingType, initialValue, resetTimes, compareCount;
    double collectionPeriod, frequency, hi, lo;
    int compare[COMPARE_MAX];
} cntr_t;

static struct { int len, size; cntr_t ch[CNTR_CHANNELS]; } g_channels = { CNTR_CHANNELS, sizeof(cntr_t) };
#define g_ch g_channels.ch
/* the enabled timer-pulse or PW-modulator control whose output drives channel n; the pulses put
   out on it: g_pulses up to the time g_pulsesAt, and since then at the rate g_rate */
static ctrl_t *g_out[CNTR_CHANNELS];
static double g_pulses[CNTR_CHANNELS], g_pulsesAt[CNTR_CHANNELS], g_rate[CNTR_CHANNELS];

__attribute__((constructor)) static void init_channels(void)
{
    for (int i = 0; i < CNTR_CHANNELS; i++) {
        cntr_t *c = &g_ch[i];
        c->clockPolarity = c->gatePolarity = 1;
        c->delayCount = 1000;
        c->outSignal = 3;
        c->frequency = 1000;
        c->hi = c->lo = 0.0005;
        c->countingType = 3;
        c->resetTimes = -1;
        c->collectionPeriod = 0.1;
    }
}

#define CH(p) ((cntr_t *)(intptr_t)(p))

/* frequency of the output that drives channel n, and its high and low periods */
static double out_rate(int n, double *hi, double *lo)
{
    ctrl_t *o = g_out[n];
    double h = 0, l = 0;
    if (o && (o->type == TYPE_PWM || o->type == TYPE_BFD_PWM)) { h = g_ch[n].hi; l = g_ch[n].lo; }
    else if (o && o->type == TYPE_TIMER) h = l = 0.5 / g_ch[n].frequency;
    if (hi) *hi = h;
    if (lo) *lo = l;
    return h + l > 0 ? 1.0 / (h + l) : 0;
}

static double pulses_at(int n, double t) { return t > g_pulsesAt[n] ? g_pulses[n] + g_rate[n] * (t - g_pulsesAt[n]) : g_pulses[n]; }
/* takes in a change of what drives channel n: the pulses so far stay, and the new rate runs from now */
static void drive_changed(int n)
{
    double now = now_sec();
    g_pulses[n] = pulses_at(n, now);
    g_pulsesAt[n] = now;
    g_rate[n] = out_rate(n, NULL, NULL);
}

/* pulses counted on channel n by time to since the control's enabling; what it holds when disabled */
static jint counted_at(ctrl_t *ctl, int n, double to) { return (jint)(ctl->enabled ? pulses_at(n, to) - ctl->base[n] : ctl->held[n]); }
static jint counted(ctrl_t *ctl, int n) { return counted_at(ctl, n, now_sec()); }
/* whether channel n is one of the control's: in its channel map when buffered, else in its range */
static int uses(ctrl_t *ctl, int n)
{ return ctl->type & BFD_COUNTERS ? ctl->map[n] != 0 : n >= ctl->chStart && n < ctl->chStart + ctl->chCount; }

/* ---- TCntrCtrlBase ---- */
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TCntrCtrlBase_getFeatures(JNIEnv *env, jclass c, jlong p) { return p; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrCtrlBase_getChannelStart(JNIEnv *env, jclass c, jlong p) { return CTRL(p)->chStart; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrCtrlBase_getChannelCount(JNIEnv *env, jclass c, jlong p) { return CTRL(p)->chCount; }
JNIEXPORT jboolean JNICALL Java_Automation_BDaq_TCntrCtrlBase_getEnabled(JNIEnv *env, jclass c, jlong p) { return CTRL(p)->enabled; }
JNIEXPORT jboolean JNICALL Java_Automation_BDaq_TCntrCtrlBase_getRunning(JNIEnv *env, jclass c, jlong p) { return ctl_running(CTRL(p)); }
JNIEXPORT jdouble JNICALL Java_Automation_BDaq_TCntrCtrlBase_getNoiseFilterBlockTime(JNIEnv *env, jclass c, jlong p) { return CTRL(p)->blockTime; }
JNIEXPORT jdouble JNICALL Java_Automation_BDaq_TCntrCtrlBase_getMeasurementTimeout(JNIEnv *env, jclass c, jlong p) { return CTRL(p)->timeout; }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TCntrCtrlBase_getNoiseFilter(JNIEnv *env, jclass c, jlong p) { return 0; }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrCtrlBase_setChannelStart(JNIEnv *env, jclass c, jlong p, jint v)
{
    if (v < 0 || v >= CNTR_CHANNELS) return ERR_PROP_VALUE_OUT_RANGE;
    CTRL(p)->chStart = v;
    if (v + CTRL(p)->chCount > CNTR_CHANNELS) CTRL(p)->chCount = CNTR_CHANNELS - v;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrCtrlBase_setChannelCount(JNIEnv *env, jclass c, jlong p, jint v)
{
    if (v < 1 || CTRL(p)->chStart + v > CNTR_CHANNELS) return ERR_PROP_VALUE_OUT_RANGE;
    CTRL(p)->chCount = v;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrCtrlBase_setNoiseFilterBlockTime(JNIEnv *env, jclass c, jlong p, jdouble v)
{
    if (v < 0 || v > 0.1) return ERR_PROP_VALUE_OUT_RANGE;
    CTRL(p)->blockTime = v;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrCtrlBase_setMeasurementTimeout(JNIEnv *env, jclass c, jlong p, jdouble v)
{
    if (v < 0.001 || v > 100) return ERR_PROP_VALUE_OUT_RANGE;
    CTRL(p)->timeout = v;
    return SUCCESS;
}

/* timer and one-shot: the event of each enabled channel when it is due, a timer channel's a period
   of its frequency apart (0.01 s at least), a one-shot channel's once, after its delay (< 0: done) */
static double due_step(JNIEnv *env, ctrl_t *ctl)
{
    int timer = ctl->type == TYPE_TIMER, first = event_id(env, timer ? "EvtCntTimer0" : "EvtCntOneShot0");
    double now = now_sec(), next = -1;
    for (int n = ctl->chStart; n < ctl->chStart + ctl->chCount; n++) {
        double period = 1.0 / g_ch[n].frequency < 0.01 ? 0.01 : 1.0 / g_ch[n].frequency;
        if (ctl->phase == 0) ctl->due[n] = ctl->since + (timer ? period : g_ch[n].delayCount / 1e6);
        else if (ctl->due[n] >= 0 && now >= ctl->due[n]) {
            fire_ctrl_event(env, ctl, first, "(II)V", NULL, NULL, 0, first + n, n, 0, 0);
            ctl->due[n] = !timer ? -1 : ctl->due[n] + period > now ? ctl->due[n] + period : now + period;
        }
        if (ctl->due[n] >= 0 && (next < 0 || ctl->due[n] < next)) next = ctl->due[n];
    }
    ctl->phase = 1;
    return next < 0 ? -1 : next > now ? next - now : 0;
}

/* up-down counter snapshot: the counts of the enabled channels at each index pulse (10 a second) */
static jint ud_value(ctrl_t *ctl, int n);
static double snap_step(JNIEnv *env, ctrl_t *ctl)
{
    jint data[CNTR_CHANNELS];
    for (int i = 0; i < ctl->chCount; i++) data[i] = ud_value(ctl, ctl->chStart + i);
    if (ctl->phase++ > 0)
        fire_ctrl_event(env, ctl, event_id(env, "EvtUdIndex0"), "(II)V", "[I", data, ctl->chCount, ctl->snapSource, ctl->chCount, 0, 0);
    return 0.1;
}

static jint bfd_prepare(ctrl_t *ctl);
static void bfd_start(ctrl_t *ctl);
static void bfd_stopped(JNIEnv *env, ctrl_t *ctl);

/* releases the channels that the control drives */
void cntr_forget(ctrl_t *ctl)
{
    for (int n = 0; n < CNTR_CHANNELS; n++)
        if (g_out[n] == ctl) { g_out[n] = NULL; drive_changed(n); }
}

/* enables the control: its output drives its channels from now on, and their counts start at 0;
   or disables it: it drives no channel, and the counts hold */
static void cntr_switch(ctrl_t *ctl, int v)
{
    int out = ctl->type == TYPE_TIMER || ctl->type == TYPE_PWM || ctl->type == TYPE_BFD_PWM;
    cntr_forget(ctl);
    ctl->since = now_sec();
    for (int n = 0; n < CNTR_CHANNELS; n++) {
        if (v && out && uses(ctl, n)) { g_out[n] = ctl; drive_changed(n); }
        if (v) ctl->base[n] = pulses_at(n, ctl->since);
        else ctl->held[n] = pulses_at(n, ctl->since) - ctl->base[n];
    }
    ctl->enabled = v;
    if (!v) ctl->state = STATE_STOPPED;
}
JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrCtrlBase_setEnabled(JNIEnv *env, jclass c, jlong p, jboolean v)
{
    ctrl_t *ctl = CTRL(p);
    jint r;
    if (ctl->device < 0) return ERR_FUNC_NOT_INITED;
    if (v == ctl->enabled && (!v || ctl_running(ctl))) return SUCCESS;
    if (v && (ctl->type & BFD_COUNTERS) && !ctl->buf && (r = bfd_prepare(ctl)) != SUCCESS) return r;
    int running = ctl->run;
    stop_worker(ctl);
    cntr_switch(ctl, v);
    if (running && (ctl->type & BFD_COUNTERS)) bfd_stopped(env, ctl);
    if (v && (ctl->type & BFD_COUNTERS)) bfd_start(ctl);
    if (v && (ctl->type == TYPE_TIMER || ctl->type == TYPE_ONE_SHOT)) start_worker(ctl, due_step);
    if (v && ctl->snapSource) start_worker(ctl, snap_step);
    return SUCCESS;
}

/* ---- TCntrFeatures ---- */
#define FEATURE(NAME, VALUE) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_TCntrFeatures_get##NAME(JNIEnv *env, jclass c, jlong p) { return VALUE; }
FEATURE(ChannelCountMax, CNTR_CHANNELS)
FEATURE(Resolution, 32)
FEATURE(DataSize, 4)
FEATURE(TriggerCount, 0)
JNIEXPORT jboolean JNICALL Java_Automation_BDaq_TCntrFeatures_getNoiseFilterSupported(JNIEnv *env, jclass c, jlong p) { return JNI_TRUE; }

#define INTERVAL(NAME, MIN, MAX) \
JNIEXPORT void JNICALL Java_Automation_BDaq_TCntrFeatures_get##NAME(JNIEnv *env, jclass c, jlong p, jobject x) \
{ \
    jclass mc = (*env)->GetObjectClass(env, x); \
    (*env)->SetDoubleField(env, x, (*env)->GetFieldID(env, mc, "Min", "D"), MIN); \
    (*env)->SetDoubleField(env, x, (*env)->GetFieldID(env, mc, "Max", "D"), MAX); \
}
INTERVAL(NoiseFilterBlockTimeRange, 0, 0.1)
INTERVAL(OsDelayCountRange, 2, 65535)
INTERVAL(TmrFrequencyRange, FREQ_MIN, FREQ_MAX)
INTERVAL(PoHiPeriodRange, PERIOD_MIN, PERIOD_MAX)
INTERVAL(PoLoPeriodRange, PERIOD_MIN, PERIOD_MAX)
INTERVAL(PoOutCountRange, 0, 65535)
INTERVAL(MeasurementTimeoutRange, 0.001, 100)
INTERVAL(UdValueResetTimes, -1, 65535)

#define ENUMS(NAME, ...) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TCntrFeatures_get##NAME(JNIEnv *env, jclass c, jlong p) \
{ return enum_array(env, __VA_ARGS__); }
#define POLARITIES "Automation/BDaq/SignalPolarity", "Negative Positive"
#define OUT_SIGNALS "Automation/BDaq/OutSignalType", "PositivePulse NegativePulse ToggledFromLow ToggledFromHigh"
#define ALL_CHANNELS NULL, "1 1 1 1 1 1 1 1"
ENUMS(NoiseFilterOfChannels, ALL_CHANNELS)
ENUMS(EcClockPolarities, POLARITIES)
ENUMS(EcGatePolarities, POLARITIES)
ENUMS(EcGateControlOfChannels, ALL_CHANNELS)
ENUMS(FmMethods, "Automation/BDaq/FreqMeasureMethod", "AutoAdaptive CountingPulseBySysTime PeriodInverse")
ENUMS(OsClockPolarities, POLARITIES)
ENUMS(OsGatePolarities, POLARITIES)
ENUMS(OsOutSignals, OUT_SIGNALS)
ENUMS(TmrGateControlOfChannels, ALL_CHANNELS)
ENUMS(TmrGatePolarities, POLARITIES)
ENUMS(TmrOutSignals, OUT_SIGNALS)
ENUMS(PiCascadeGroup, "Automation/BDaq/CounterCascadeGroup", "GroupNone")
ENUMS(PoGateControlOfChannels, ALL_CHANNELS)
ENUMS(PoGatePolarities, POLARITIES)
ENUMS(PoOutSignals, OUT_SIGNALS)
ENUMS(UdCountingTypes, "Automation/BDaq/CountingType", "DownCount UpCount PulseDirection TwoPulse AbPhaseX1 AbPhaseX2 AbPhaseX4")
ENUMS(UdInitialValues, NULL, "0 -1")
ENUMS(UdSnapEventSources, "Automation/BDaq/EventId", "EvtUdIndex0 EvtUdIndex1 EvtUdIndex2 EvtUdIndex3 EvtUdIndex4 EvtUdIndex5 EvtUdIndex6 EvtUdIndex7")

JNIEXPORT jlong JNICALL Java_Automation_BDaq_TCntrFeatures_getTriggerSources(JNIEnv *env, jclass c, jlong p, jint i) { return new_array(0, sizeof(jint), NULL); }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TCntrFeatures_getTriggerActions(JNIEnv *env, jclass c, jlong p, jint i) { return new_array(0, sizeof(jint), NULL); }

/* A per-channel indexer: the same values for each channel, given as enum constants. */
typedef struct { const char *cls, *names; } indexer_t;
#define INDEXER(NAME, ...) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TCntrFeatures_get##NAME(JNIEnv *env, jclass c, jlong p) \
{ static indexer_t x = { __VA_ARGS__ }; return (jlong)(intptr_t)&x; }
#define CLOCKS "Automation/BDaq/SignalDrop", "SigInternal1MHz SigCntClk0"
INDEXER(Capabilities, "Automation/BDaq/CounterCapability", "Primary InstantEventCount OneShot TimerPulse InstantFreqMeter InstantPwmIn InstantPwmOut UpDownCount BufferedEventCount BufferedPwmIn BufferedPwmOut BufferedUpDownCount")
INDEXER(EcClockSources, CLOCKS)
INDEXER(OsClockSources, CLOCKS)
INDEXER(OsGateSources, "Automation/BDaq/SignalDrop", "SignalNone SigCntGate0")
INDEXER(EcSampleClockSources, CLOCKS)
INDEXER(PiSampleClockSources, CLOCKS)
INDEXER(PoSampleClockSources, CLOCKS)
INDEXER(UdSampleClockSources, CLOCKS)

JNIEXPORT void JNICALL Java_Automation_BDaq_TCounterIndexer_Dispose(JNIEnv *env, jclass c, jlong x) {}
JNIEXPORT jint JNICALL Java_Automation_BDaq_TCounterIndexer_getLength(JNIEnv *env, jclass c, jlong x) { return CNTR_CHANNELS; }
JNIEXPORT jlong JNICALL Java_Automation_BDaq_TCounterIndexer_getItem(JNIEnv *env, jclass c, jlong x, jint i)
{
    indexer_t *ix = (indexer_t *)(intptr_t)x;
    return i < 0 || i >= CNTR_CHANNELS ? 0 : enum_array(env, ix->cls, ix->names);
}

/* ---- channels: the same array of the eight channels for every control ---- */
#define CHANNELS(CLS) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_##CLS##_getChannels(JNIEnv *env, jclass c, jlong p) { return (jlong)(intptr_t)&g_channels; }
CHANNELS(TEventCounterCtrl)
CHANNELS(TFreqMeterCtrl)
CHANNELS(TOneShotCtrl)
CHANNELS(TTimerPulseCtrl)
CHANNELS(TPwMeterCtrl)
CHANNELS(TPwModulatorCtrl)
CHANNELS(TUdCounterCtrl)

/* A property of a channel: get returns the field, set keeps v when OK holds. */
#define PROP(CLS, NAME, JT, FIELD, OK) \
JNIEXPORT JT JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p) { return (JT)CH(p)->FIELD; } \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_set##NAME(JNIEnv *env, jclass c, jlong p, JT v) \
{ if (!(OK)) return ERR_PROP_VALUE_OUT_RANGE; CH(p)->FIELD = v; drive_changed((int)(CH(p) - g_ch)); return SUCCESS; }
#define COMMON(CLS) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_getChannel(JNIEnv *env, jclass c, jlong p) { return (jint)(CH(p) - g_ch); } \
PROP(CLS, NoiseFiltered, jboolean, noiseFiltered, 1)
#define POLARITY(v) ((v) == 0 || (v) == 1)
#define OUT_SIGNAL(v) ((v) >= 3 && (v) <= 6)
COMMON(TEcChannel)
COMMON(TFmChannel)
COMMON(TOsChannel)
COMMON(TTmrChannel)
COMMON(TPiChannel)
COMMON(TPoChannel)
COMMON(TUdChannel)
PROP(TEcChannel, ClockSource, jint, clockSource, v >= 0)
PROP(TEcChannel, ClockPolarity, jint, clockPolarity, POLARITY(v))
PROP(TEcChannel, GatePolarity, jint, gatePolarity, POLARITY(v))
PROP(TEcChannel, Gated, jboolean, gated, 1)
PROP(TFmChannel, FmMethod, jint, fmMethod, v == 0 || v == 1 || v == 3)
PROP(TFmChannel, CollectionPeriod, jdouble, collectionPeriod, v >= 0 && v <= 10)
PROP(TOsChannel, DelayCount, jint, delayCount, v >= 2 && v <= 65535)
PROP(TOsChannel, ClockSource, jint, clockSource, v >= 0)
PROP(TOsChannel, ClockPolarity, jint, clockPolarity, POLARITY(v))
PROP(TOsChannel, GateSource, jint, gateSource, v >= 0)
PROP(TOsChannel, GatePolarity, jint, gatePolarity, POLARITY(v))
PROP(TOsChannel, OutSignal, jint, outSignal, OUT_SIGNAL(v))
PROP(TTmrChannel, Frequency, jdouble, frequency, v >= FREQ_MIN && v <= FREQ_MAX)
PROP(TTmrChannel, Gated, jboolean, gated, 1)
PROP(TTmrChannel, GatePolarity, jint, gatePolarity, POLARITY(v))
PROP(TTmrChannel, OutSignal, jint, outSignal, OUT_SIGNAL(v))
PROP(TPoChannel, Gated, jboolean, gated, 1)
PROP(TPoChannel, GatePolarity, jint, gatePolarity, POLARITY(v))
PROP(TPoChannel, OutSignal, jint, outSignal, OUT_SIGNAL(v))
PROP(TPoChannel, OutCount, jint, outCount, v >= 0 && v <= 65535)
PROP(TUdChannel, CountingType, jint, countingType, v >= 1 && v <= 7)
PROP(TUdChannel, InitialValue, jint, initialValue, 1)
PROP(TUdChannel, ResetTimesByIndex, jint, resetTimes, v >= -1 && v <= 65535)

/* Copies a pulse width between a channel (or a measured value) and a Java PulseWidth. */
static void pulse_width(JNIEnv *env, jobject pw, double *hi, double *lo, int toJava)
{
    jclass pc = (*env)->GetObjectClass(env, pw);
    jfieldID fh = (*env)->GetFieldID(env, pc, "HiPeriod", "D"), fl = (*env)->GetFieldID(env, pc, "LoPeriod", "D");
    if (toJava) {
        (*env)->SetDoubleField(env, pw, fh, *hi);
        (*env)->SetDoubleField(env, pw, fl, *lo);
    } else {
        *hi = (*env)->GetDoubleField(env, pw, fh);
        *lo = (*env)->GetDoubleField(env, pw, fl);
    }
}

JNIEXPORT void JNICALL Java_Automation_BDaq_TPoChannel_getPulseWidth(JNIEnv *env, jclass c, jlong p, jobject pw)
{ pulse_width(env, pw, &CH(p)->hi, &CH(p)->lo, 1); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TPoChannel_setPulseWidth(JNIEnv *env, jclass c, jlong p, jobject pw)
{
    double hi, lo;
    if (!pw) return ERR_BUFFER_IS_NULL;
    pulse_width(env, pw, &hi, &lo, 0);
    if (hi < PERIOD_MIN || hi > PERIOD_MAX || lo < PERIOD_MIN || lo > PERIOD_MAX) return ERR_PROP_VALUE_OUT_RANGE;
    CH(p)->hi = hi;
    CH(p)->lo = lo;
    drive_changed((int)(CH(p) - g_ch));
    return SUCCESS;
}

/* ---- reads: count values of the channels from the control's start channel ---- */
static jint check_read(JNIEnv *env, ctrl_t *ctl, int count, jarray buf)
{
    if (ctl->device < 0) return ERR_FUNC_NOT_INITED;
    if (!buf) return ERR_BUFFER_IS_NULL;
    if (count < 1 || ctl->chStart + count > CNTR_CHANNELS) return ERR_PARAM_OUT_OF_RANGE;
    if ((*env)->GetArrayLength(env, buf) < count) return ERR_BUFFER_TOO_SMALL;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TEventCounterCtrl_Read(JNIEnv *env, jclass c, jlong p, jint count, jintArray buf)
{
    jint ret = check_read(env, CTRL(p), count, buf);
    for (int i = 0; ret == SUCCESS && i < count; i++) {
        jint v = counted(CTRL(p), CTRL(p)->chStart + i);
        (*env)->SetIntArrayRegion(env, buf, i, 1, &v);
    }
    return ret;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TFreqMeterCtrl_Read(JNIEnv *env, jclass c, jlong p, jint count, jdoubleArray buf)
{
    jint ret = check_read(env, CTRL(p), count, buf);
    for (int i = 0; ret == SUCCESS && i < count; i++) {
        jdouble v = CTRL(p)->enabled ? out_rate(CTRL(p)->chStart + i, NULL, NULL) : 0;
        (*env)->SetDoubleArrayRegion(env, buf, i, 1, &v);
    }
    return ret;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TPwMeterCtrl_Read(JNIEnv *env, jclass c, jlong p, jint count, jobjectArray buf)
{
    jint ret = check_read(env, CTRL(p), count, buf);
    for (int i = 0; ret == SUCCESS && i < count; i++) {
        double hi = 0, lo = 0;
        jobject pw = (*env)->GetObjectArrayElement(env, buf, i);
        if (!pw) return ERR_BUFFER_IS_NULL;
        if (CTRL(p)->enabled) out_rate(CTRL(p)->chStart + i, &hi, &lo);
        pulse_width(env, pw, &hi, &lo, 1);
    }
    return ret;
}

/* ---- TUdCounterCtrl: counts up (or down) from the initial value ---- */
static jint ud_count(int n, jint v) { return g_ch[n].initialValue + (g_ch[n].countingType == 1 ? -v : v); }
static jint ud_value(ctrl_t *ctl, int n) { return ud_count(n, counted(ctl, n)); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TUdCounterCtrl_Read(JNIEnv *env, jclass c, jlong p, jint count, jintArray buf)
{
    jint ret = check_read(env, CTRL(p), count, buf);
    for (int i = 0; ret == SUCCESS && i < count; i++) {
        jint v = ud_value(CTRL(p), CTRL(p)->chStart + i);
        (*env)->SetIntArrayRegion(env, buf, i, 1, &v);
    }
    return ret;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TUdCounterCtrl_ValueReset(JNIEnv *env, jclass c, jlong p)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    for (int n = 0; n < CNTR_CHANNELS; n++) {
        CTRL(p)->base[n] = pulses_at(n, now_sec());
        CTRL(p)->held[n] = 0;
    }
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TUdCounterCtrl_SnapStart(JNIEnv *env, jclass c, jlong p, jint src)
{
    ctrl_t *ctl = CTRL(p);
    if (ctl->device < 0) return ERR_FUNC_NOT_INITED;
    int first = event_id(env, "EvtUdIndex0");
    if (src < first || src >= first + CNTR_CHANNELS) return ERR_PARAM_NOT_SPTED;
    ctl->snapSource = src;
    if (ctl->enabled) start_worker(ctl, snap_step);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TUdCounterCtrl_SnapStop(JNIEnv *env, jclass c, jlong p, jint src)
{
    if (src != CTRL(p)->snapSource) return ERR_PARAM_NOT_SPTED;
    stop_worker(CTRL(p));
    CTRL(p)->snapSource = 0;
    return SUCCESS;
}

/* The comparator of a channel keeps its table of compare values. */
static jint compare_set(int channel, int count)
{
    if (channel < 0 || channel >= CNTR_CHANNELS) return ERR_PARAM_OUT_OF_RANGE;
    if (count < 0 || count > COMPARE_MAX) return ERR_PARAM_OUT_OF_RANGE;
    g_ch[channel].compareCount = count;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TUdCounterCtrl_CompareSetTable(JNIEnv *env, jclass c, jlong p, jint channel, jint count, jintArray table)
{
    if (!table) return ERR_BUFFER_IS_NULL;
    if ((*env)->GetArrayLength(env, table) < count) return ERR_BUFFER_TOO_SMALL;
    jint ret = compare_set(channel, count);
    if (ret == SUCCESS) (*env)->GetIntArrayRegion(env, table, 0, count, g_ch[channel].compare);
    return ret;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TUdCounterCtrl_CompareSetInterval(JNIEnv *env, jclass c, jlong p, jint channel, jint start, jint increment, jint count)
{
    jint ret = compare_set(channel, count);
    for (int i = 0; ret == SUCCESS && i < count; i++) g_ch[channel].compare[i] = start + i * increment;
    return ret;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TUdCounterCtrl_CompareClear(JNIEnv *env, jclass c, jlong p, jint channel)
{ return compare_set(channel, 0); }

/* ---- buffered counters: the channels of the channel map, sampled (or sent) a section at a time
   at the control's clock rate (DEFAULT_RATE); a PW meter or modulator item is a pulse width ---- */
static int bfd_width(ctrl_t *ctl) { return ctl->type == TYPE_BFD_PW_METER || ctl->type == TYPE_BFD_PWM ? 2 : 1; }
static double *bfd_item(ctrl_t *ctl, int n, int k) { return ctl->buf + (n * ctl->capacity + k % ctl->capacity) * bfd_width(ctl); }

static jint bfd_prepare(ctrl_t *ctl)
{
    int streaming = ctl->type == TYPE_BFD_PWM ? ctl->streaming : !ctl->sectionCount;
    int capacity = ctl->type == TYPE_BFD_PWM ? ctl->samples : ctl->sectionLength * (streaming ? STREAM_SECTIONS : ctl->sectionCount);
    if (ctl->device < 0) return ERR_FUNC_NOT_INITED;
    if (ctl->enabled) return ERR_FUNC_BUSY;
    free(ctl->buf);
    ctl->buf = calloc(CNTR_CHANNELS * capacity * bfd_width(ctl), sizeof(double));
    ctl->capacity = capacity;
    memset((void *)ctl->chWritten, 0, sizeof ctl->chWritten);
    memset((void *)ctl->chTaken, 0, sizeof ctl->chTaken);
    ctl->state = STATE_READY;
    return SUCCESS;
}

static void bfd_release(ctrl_t *ctl)
{
    stop_worker(ctl);
    free(ctl->buf);
    ctl->buf = NULL;
    ctl->capacity = 0;
}

/* fires event first + n (first: the name of the channel-0 event) of channel n */
static void bfd_fire(JNIEnv *env, ctrl_t *ctl, const char *first, int n, int count, int offset)
{
    int id = event_id(env, first);
    fire_ctrl_event(env, ctl, id, "(IIII)V", NULL, NULL, 0, id + n, n, count, offset);
}
static void bfd_stopped(JNIEnv *env, ctrl_t *ctl)
{
    for (int n = 0; n < CNTR_CHANNELS; n++)
        if (uses(ctl, n)) bfd_fire(env, ctl, "EvtCntrStopped0", n, 0, 0);
}
/* the end of a run that is not streaming: the control is disabled before its Stopped events */
static double bfd_ended(JNIEnv *env, ctrl_t *ctl)
{
    run_ended(ctl);
    cntr_switch(ctl, 0);
    bfd_stopped(env, ctl);
    return -1;
}

/* one turn of a buffered event counter, PW meter or up-down counter: a section of samples of
   each channel, sample k of the run taken k + 1 clock periods after its start */
static double bfd_in_step(JNIEnv *env, ctrl_t *ctl)
{
    int streaming = !ctl->sectionCount, end = ctl->written + ctl->sectionLength;
    double period = ctl->sectionLength / ctl->clockRate, now = now_sec(), next;
    if (ctl->phase++ == 0) return period;
    int late = (int)((now - ctl->since) / period) - ctl->phase + 1;
    if (!streaming && end > ctl->capacity) end = ctl->capacity;
    for (int n = 0; n < CNTR_CHANNELS; n++) {
        if (!uses(ctl, n)) continue;
        if (late > 1) bfd_fire(env, ctl, "EvtCiCacheOverflow0", n, 0, 0);
        for (int k = ctl->written; k < end; k++) {
            double *item = bfd_item(ctl, n, k), t = ctl->since + (k + 1) / ctl->clockRate;
            if (ctl->type == TYPE_BFD_PW_METER) out_rate(n, &item[0], &item[1]);
            else item[0] = ctl->type == TYPE_BFD_UD ? ud_count(n, counted_at(ctl, n, t)) : counted_at(ctl, n, t);
        }
        if (end - ctl->chTaken[n] > ctl->capacity) {
            bfd_fire(env, ctl, "EvtCiOverrun0", n, end - ctl->capacity - ctl->chTaken[n], ctl->chTaken[n] % ctl->capacity);
            ctl->chTaken[n] = end - ctl->capacity;
        }
        bfd_fire(env, ctl, "EvtCiDataReady0", n, end - ctl->chTaken[n], ctl->chTaken[n] % ctl->capacity);
    }
    if (late > 1) ctl->phase += late - 1;
    ctl->written = end;
    if (!streaming && end == ctl->capacity) return bfd_ended(env, ctl);
    next = ctl->since + ctl->phase * period - now_sec();
    return next > 0 ? next : 0;
}

/* one turn of a buffered PW modulator: a section of the pulse widths set for each channel, the
   last of which the channel keeps putting out; a run out of data waits while it streams, else
   ends at the first turn that finds nothing to take */
static double bfd_out_step(JNIEnv *env, ctrl_t *ctl)
{
    int taken = 0;
    for (int n = 0; n < CNTR_CHANNELS; n++) {
        int k = ctl->chWritten[n] - ctl->chTaken[n], offset = ctl->chTaken[n] % ctl->capacity;
        if (!uses(ctl, n)) continue;
        if (!k && ctl->streaming && (ctl->phase & (1 << n))) bfd_fire(env, ctl, "EvtCoUnderrun0", n, 0, offset);
        ctl->phase &= ~(1 << n);
        if (!k) continue;
        if (k > ctl->sectionLength) k = ctl->sectionLength;
        ctl->chTaken[n] += k;
        double *item = bfd_item(ctl, n, ctl->chTaken[n] - 1);
        g_ch[n].hi = item[0];
        g_ch[n].lo = item[1];
        drive_changed(n);
        ctl->phase |= 1 << n;
        bfd_fire(env, ctl, "EvtCoDataTransmitted0", n, k, offset);
        taken += k;
    }
    if (!taken && !ctl->streaming) {
        run_ended(ctl);
        for (int n = 0; n < CNTR_CHANNELS; n++) {
            if (!uses(ctl, n)) continue;
            bfd_fire(env, ctl, "EvtCoCacheEmptied0", n, 0, 0);
            bfd_fire(env, ctl, "EvtCoTransStopped0", n, 0, 0);
        }
        return bfd_ended(env, ctl);
    }
    return ctl->sectionLength / ctl->clockRate;
}

static void bfd_start(ctrl_t *ctl)
{
    if (ctl->type != TYPE_BFD_PWM) {
        ctl->written = 0;
        memset((void *)ctl->chTaken, 0, sizeof ctl->chTaken);
    }
    start_worker(ctl, ctl->type == TYPE_BFD_PWM ? bfd_out_step : bfd_in_step);
}

/* Takes count samples of channel ch out of the buffer, waiting up to timeout ms (< 0: no limit)
   while the run goes on; fewer than count give ERR_DEVICE_IO_TIMEOUT. */
static jint bfd_get(JNIEnv *env, ctrl_t *ctl, jint ch, jint count, jarray data, jint timeout, jobject returned, jobject startTime)
{
    set_int_ref(env, returned, 0);
    if (!data) return ERR_BUFFER_IS_NULL;
    if (!ctl->buf) return ERR_FUNC_NOT_INITED;
    if (ch < 0 || ch >= CNTR_CHANNELS || !uses(ctl, ch) || count < 0) return ERR_PARAM_OUT_OF_RANGE;
    if ((*env)->GetArrayLength(env, data) < count) return ERR_BUFFER_TOO_SMALL;
    wait_items(ctl, &ctl->chTaken[ch], count, timeout);
    int n = ctl->written - ctl->chTaken[ch] < count ? ctl->written - ctl->chTaken[ch] : count;
    for (int i = 0; i < n; i++) {
        double *item = bfd_item(ctl, ch, ctl->chTaken[ch] + i);
        if (ctl->type == TYPE_BFD_PW_METER) {
            jobject pw = (*env)->GetObjectArrayElement(env, data, i);
            if (!pw) return ERR_BUFFER_IS_NULL;
            pulse_width(env, pw, &item[0], &item[1], 1);
        } else {
            jint v = (jint)item[0];
            (*env)->SetIntArrayRegion(env, data, i, 1, &v);
        }
    }
    /* the time of the first sample taken, in seconds of the monotonic clock */
    set_double_ref(env, startTime, ctl->since + (ctl->chTaken[ch] + 1) / ctl->clockRate);
    ctl->chTaken[ch] += n;
    set_int_ref(env, returned, n);
    return n < count ? ERR_DEVICE_IO_TIMEOUT : SUCCESS;
}

/* Appends count pulse widths to the data of channel ch; widths out of range are refused, and so
   is more than its buffer has room for. */
JNIEXPORT jint JNICALL Java_Automation_BDaq_TBfdPwModulatorCtrl_SetData(JNIEnv *env, jclass c, jlong p, jint ch, jint count, jobjectArray data)
{
    ctrl_t *ctl = CTRL(p);
    if (!data) return ERR_BUFFER_IS_NULL;
    if (!ctl->buf) return ERR_FUNC_NOT_INITED;
    if (ch < 0 || ch >= CNTR_CHANNELS || count < 0) return ERR_PARAM_OUT_OF_RANGE;
    if ((*env)->GetArrayLength(env, data) < count || count > ctl->capacity - (ctl->chWritten[ch] - ctl->chTaken[ch])) return ERR_BUFFER_TOO_SMALL;
    for (int i = 0; i < count; i++) {
        jobject pw = (*env)->GetObjectArrayElement(env, data, i);
        double *item = bfd_item(ctl, ch, ctl->chWritten[ch] + i);
        if (!pw) return ERR_BUFFER_IS_NULL;
        pulse_width(env, pw, &item[0], &item[1], 0);
        if (item[0] < PERIOD_MIN || item[0] > PERIOD_MAX || item[1] < PERIOD_MIN || item[1] > PERIOD_MAX) return ERR_PARAM_OUT_OF_RANGE;
    }
    ctl->chWritten[ch] += count;
    return SUCCESS;
}

#define BFD_CONTROL(CLS) \
CHANNELS(CLS) \
GET_VALUE(CLS, BufferCapacity, jint, CTRL(p)->capacity) \
GET_TRIGGER(CLS) \
PROP_ENUM(CLS, SampleClkSrc, CTRL(p)->clockSource, "Automation/BDaq/SignalDrop", "SigInternal1MHz SigCntClk0") \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_Prepare(JNIEnv *env, jclass c, jlong p) { return bfd_prepare(CTRL(p)); } \
JNIEXPORT void JNICALL Java_Automation_BDaq_##CLS##_Release(JNIEnv *env, jclass c, jlong p) { bfd_release(CTRL(p)); } \
JNIEXPORT void JNICALL Java_Automation_BDaq_##CLS##_getChannelMap(JNIEnv *env, jclass c, jlong p, jint n, jbooleanArray a) \
{ (*env)->SetBooleanArrayRegion(env, a, 0, n < CNTR_CHANNELS ? n : CNTR_CHANNELS, (jboolean *)CTRL(p)->map); } \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_setChannelMap(JNIEnv *env, jclass c, jlong p, jint n, jbooleanArray a) \
{ \
    if (n < 0 || n > CNTR_CHANNELS || n > (*env)->GetArrayLength(env, a)) return ERR_PARAM_OUT_OF_RANGE; \
    if (CTRL(p)->enabled) return ERR_FUNC_BUSY; \
    memset(CTRL(p)->map, 0, CNTR_CHANNELS); \
    (*env)->GetBooleanArrayRegion(env, a, 0, n, (jboolean *)CTRL(p)->map); \
    return SUCCESS; \
}
#define BFD_INPUT(CLS, JA) BFD_CONTROL(CLS) GET_VALUE(CLS, Record, jlong, p) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_GetData(JNIEnv *env, jclass c, jlong p, jint ch, jint count, JA data, \
    jint timeout, jobject returned, jobject startTime) \
{ return bfd_get(env, CTRL(p), ch, count, data, timeout, returned, startTime); }
BFD_INPUT(TBfdEcCtrl, jintArray)
BFD_INPUT(TBfdPwMeterCtrl, jobjectArray)
BFD_INPUT(TBfdUdCounterCtrl, jintArray)
BFD_CONTROL(TBfdPwModulatorCtrl)
PROP_IN(TBfdPwModulatorCtrl, Samples, jint, CTRL(p)->samples, 1, 1 << 20)
PROP_IN(TBfdPwModulatorCtrl, IntervalCount, jint, CTRL(p)->sectionLength, 1, 65536)
GET_VALUE(TBfdPwModulatorCtrl, Streaming, jboolean, CTRL(p)->streaming)
JNIEXPORT jint JNICALL Java_Automation_BDaq_TBfdPwModulatorCtrl_setStreaming(JNIEnv *env, jclass c, jlong p, jboolean v) { CTRL(p)->streaming = v; return SUCCESS; }
