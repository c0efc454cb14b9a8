/*
 * Stand-in for the native driver "biodaq" (not the real one): the analog channels of the demo
 * device, their settings and features, and instant analog I/O. Loopback: AO channel n drives AI
 * channel n; an AI channel with no AO behind it reads a fixed value; a reading is clipped to the
 * channel's value range, over which the 16-bit raw values spread.
 */
#include "biodaq.h"
#include <string.h>
#include "Automation_BDaq_TAiChannel.h"
#include "Automation_BDaq_TAiCtrlBase.h"
#include "Automation_BDaq_TAiFeatures.h"
#include "Automation_BDaq_TAoChannel.h"
#include "Automation_BDaq_TAoCtrlBase.h"
#include "Automation_BDaq_TAoFeatures.h"
#include "Automation_BDaq_TCjcSetting.h"
#include "Automation_BDaq_TInstantAiCtrl.h"
#include "Automation_BDaq_TInstantAoCtrl.h"

#define RAW_MAX    65535
#define TABLE_MAX  1024
#define REF_MAX    10.0
#define CUTOFF_MIN 1.0
#define CUTOFF_MAX 100000.0
#define AUTO_RATE_MAX 1000.0
#define CJC_MIN (-40.0)
#define CJC_MAX 125.0
#define CJC_FREQ_MAX 10.0
/* what the channels and their settings can take */
#define AI_RANGES    "V_Neg10To10 V_Neg5To5 V_0To10"
#define AO_RANGES    "V_Neg10To10 V_0To10 V_0To5"
#define SIGNAL_TYPES "SingleEnded Differential"
#define BURNOUT_RETS "Current ParticularValue UpLimit LowLimit LastCorrectValue"
#define FILTER_TYPES "FilterNone LowPass"
#define COUPLINGS    "DCCoupling ACCoupling"
#define IEPE_TYPES   "IEPENone IEPE4mA"
#define IMPEDANCES   "Ipd1Momh Ipd50omh"
#define CJC_CHANNELS "0 1 2 3 4 5 6 7"

/* an analog channel, in the layout TArray reads: its settings and the limits of its range */
typedef struct {
    int channel, valueRange, signalType, burnoutRetType, filterType, coupling, iepe, impedance;
    double lo, hi, burnoutRetValue, burnShortRetValue, cutoff, cutoff1, extRefBipolar, extRefUnipolar;
    char sensor[64];
    int tableLen;
    jbyte table[TABLE_MAX];
} analog_t;

ITEMS(g_ai, analog_t, AI_CHANNELS);
ITEMS(g_aoch, analog_t, AO_CHANNELS);
double g_ao[AI_CHANNELS] = { 0, 0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0 };
static struct { int channel; double value, updateFreq; } g_cjc = { 0, 25.0, 1.0 };
static double g_extRefBipolar = REF_MAX, g_extRefUnipolar = REF_MAX;

__attribute__((constructor)) static void init_analog(void)
{
    for (int i = 0; i < AI_CHANNELS; i++) {
        analog_t *a = &g_ai.item[i];
        a->channel = i;
        a->valueRange = 1; /* V_Neg10To10 */
        a->lo = -10; a->hi = 10;
        a->cutoff = a->cutoff1 = CUTOFF_MAX;
        if (i < AO_CHANNELS) g_aoch.item[i] = *a;
    }
}

#define CH(p) ((analog_t *)(intptr_t)(p))

/* what AI channel ch reads, within its range, and its raw value */
double ai_value(int ch)
{
    analog_t *a = &g_ai.item[ch];
    double v = g_ao[ch];
    return v < a->lo ? a->lo : v > a->hi ? a->hi : v;
}
jint ai_raw(int ch, double v) { analog_t *a = &g_ai.item[ch]; return (jint)((v - a->lo) / (a->hi - a->lo) * RAW_MAX + 0.5); }
/* the scaled value of a raw value of AO channel ch, and whether v lies within its range */
double ao_scaled(int ch, jint raw) { analog_t *a = &g_aoch.item[ch]; return a->lo + (raw & RAW_MAX) * (a->hi - a->lo) / RAW_MAX; }
int ao_fits(int ch, double v) { return v >= g_aoch.item[ch].lo && v <= g_aoch.item[ch].hi; }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantAiCtrl_ReadAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jobject raw, jdoubleArray scaled)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    jint ret = check_range(env, start, n, AI_CHANNELS, raw, scaled);
    if (ret != SUCCESS) return ret;
    for (int i = 0; i < n; i++) {
        double v = ai_value(start + i);
        if (scaled) (*env)->SetDoubleArrayRegion(env, scaled, i, 1, &v);
        if (raw) { jshort r = (jshort)ai_raw(start + i, v); (*env)->SetShortArrayRegion(env, raw, i, 1, &r); }
    }
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantAoCtrl_WriteAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jobject raw, jdoubleArray scaled)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    jint ret = check_range(env, start, n, AO_CHANNELS, raw, scaled);
    if (ret != SUCCESS) return ret;
    double v[AO_CHANNELS];
    for (int i = 0; i < n; i++) {
        if (scaled) (*env)->GetDoubleArrayRegion(env, scaled, i, 1, &v[i]);
        else { jshort r; (*env)->GetShortArrayRegion(env, raw, i, 1, &r); v[i] = ao_scaled(start + i, r); }
        if (!ao_fits(start + i, v[i])) return ERR_PARAM_OUT_OF_RANGE;
    }
    memcpy(&g_ao[start], v, n * sizeof(double));
    return SUCCESS;
}

/* ---- control bases ---- */
GET_VALUE(TAiCtrlBase, Features, jlong, p)
GET_VALUE(TAoCtrlBase, Features, jlong, p)
GET_VALUE(TAiCtrlBase, ChannelCount, jint, AI_CHANNELS)
GET_VALUE(TAoCtrlBase, ChannelCount, jint, AO_CHANNELS)
GET_VALUE(TAiCtrlBase, Channels, jlong, (jlong)(intptr_t)&g_ai)
GET_VALUE(TAoCtrlBase, Channels, jlong, (jlong)(intptr_t)&g_aoch)
GET_VALUE(TInstantAiCtrl, Cjc, jlong, (jlong)(intptr_t)&g_cjc)

PROP_IN(TAoCtrlBase, ExtRefValueForBipolar, jdouble, g_extRefBipolar, 0, REF_MAX)
PROP_IN(TAoCtrlBase, ExtRefValueForUnipolar, jdouble, g_extRefUnipolar, 0, REF_MAX)
PROP_IN(TCjcSetting, Channel, jint, g_cjc.channel, 0, AI_CHANNELS - 1)
PROP_IN(TCjcSetting, Value, jdouble, g_cjc.value, CJC_MIN, CJC_MAX)
PROP_IN(TCjcSetting, UpdateFreq, jdouble, g_cjc.updateFreq, 0, CJC_FREQ_MAX)
/* auto-convert: the channel range and the rate of the control's background conversion */
PROP_IN(TInstantAiCtrl, AutoConvertClockRate, jdouble, CTRL(p)->clockRate, 0, AUTO_RATE_MAX)
PROP_IN(TInstantAiCtrl, AutoConvertChannelStart, jint, CTRL(p)->chStart, 0, AI_CHANNELS - CTRL(p)->chCount)
PROP_IN(TInstantAiCtrl, AutoConvertChannelCount, jint, CTRL(p)->chCount, 1, AI_CHANNELS - CTRL(p)->chStart)

/* ---- channels ---- */
#define CH_GET(CLS, NAME, JT, FIELD) GET_VALUE(CLS, NAME, JT, CH(p)->FIELD)
#define CH_IN(CLS, NAME, JT, FIELD, MIN, MAX) PROP_IN(CLS, NAME, JT, CH(p)->FIELD, MIN, MAX)
/* a setting of a channel that takes the constants NAMES of enum class CLS */
#define CH_ENUM(CLS, NAME, FIELD, ECLS, NAMES) PROP_ENUM(CLS, NAME, CH(p)->FIELD, ECLS, NAMES)

CH_GET(TAiChannel, Channel, jint, channel)
CH_GET(TAiChannel, LogicalNumber, jint, channel)
CH_ENUM(TAiChannel, SignalType, signalType, ENUM(AiSignalType), SIGNAL_TYPES)
CH_ENUM(TAiChannel, BurnoutRetType, burnoutRetType, ENUM(BurnoutRetType), BURNOUT_RETS)
CH_ENUM(TAiChannel, FilterType, filterType, ENUM(FilterType), FILTER_TYPES)
CH_ENUM(TAiChannel, CouplingType, coupling, ENUM(CouplingType), COUPLINGS)
CH_ENUM(TAiChannel, IepeType, iepe, ENUM(IepeType), IEPE_TYPES)
CH_ENUM(TAiChannel, ImpedanceType, impedance, ENUM(ImpedanceType), IMPEDANCES)
CH_IN(TAiChannel, BurnoutRetValue, jdouble, burnoutRetValue, -1e9, 1e9)
CH_IN(TAiChannel, BurnShortRetValue, jdouble, burnShortRetValue, -1e9, 1e9)
CH_IN(TAiChannel, FilterCutoffFreq, jdouble, cutoff, CUTOFF_MIN, CUTOFF_MAX)
CH_IN(TAiChannel, FilterCutoffFreq1, jdouble, cutoff1, CUTOFF_MIN, CUTOFF_MAX)
CH_GET(TAoChannel, Channel, jint, channel)
CH_IN(TAoChannel, ExtRefBipolar, jdouble, extRefBipolar, 0, REF_MAX)
CH_IN(TAoChannel, ExtRefUnipolar, jdouble, extRefUnipolar, 0, REF_MAX)

/* the value range of a channel: one of NAMES, with its limits */
static jint set_range(JNIEnv *env, analog_t *a, jint v, const char *names)
{
    double lo, hi;
    if (!enum_allowed(env, ENUM(ValueRange), names, v) || !range_limits(env, v, &lo, &hi)) return ERR_PROP_VALUE_OUT_RANGE;
    a->valueRange = v; a->lo = lo; a->hi = hi;
    return SUCCESS;
}
CH_GET(TAiChannel, ValueRange, jint, valueRange)
CH_GET(TAoChannel, ValueRange, jint, valueRange)
JNIEXPORT jint JNICALL Java_Automation_BDaq_TAiChannel_setValueRange(JNIEnv *env, jclass c, jlong p, jint v) { return set_range(env, CH(p), v, AI_RANGES); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TAoChannel_setValueRange(JNIEnv *env, jclass c, jlong p, jint v) { return set_range(env, CH(p), v, AO_RANGES); }

/* The scale table: size holds the room of data on the way in and the table's length on the way out. */
static jint get_table(JNIEnv *env, analog_t *a, jobject size, jbyteArray data)
{
    jint room = get_int_ref(env, size);
    set_int_ref(env, size, a->tableLen);
    if (room < a->tableLen || (*env)->GetArrayLength(env, data) < a->tableLen) return ERR_BUFFER_TOO_SMALL;
    (*env)->SetByteArrayRegion(env, data, 0, a->tableLen, a->table);
    return SUCCESS;
}

static jint set_table(JNIEnv *env, analog_t *a, jint len, jbyteArray data)
{
    if (!data) return ERR_BUFFER_IS_NULL;
    if (len < 0 || len > TABLE_MAX || (*env)->GetArrayLength(env, data) < len) return ERR_PARAM_OUT_OF_RANGE;
    (*env)->GetByteArrayRegion(env, data, 0, len, a->table);
    a->tableLen = len;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TAiChannel_getScaleTable(JNIEnv *env, jclass c, jlong p, jobject size, jbyteArray data) { return get_table(env, CH(p), size, data); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TAoChannel_getScaleTable(JNIEnv *env, jclass c, jlong p, jobject size, jbyteArray data) { return get_table(env, CH(p), size, data); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TAiChannel_setScaleTable(JNIEnv *env, jclass c, jlong p, jint len, jbyteArray data) { return set_table(env, CH(p), len, data); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TAoChannel_setScaleTable(JNIEnv *env, jclass c, jlong p, jint len, jbyteArray data) { return set_table(env, CH(p), len, data); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TAiChannel_getSensorDescription(JNIEnv *env, jclass c, jlong p, jobject size, jobject desc)
{
    jint len = (jint)strlen(CH(p)->sensor);
    jint room = get_int_ref(env, size);
    set_int_ref(env, size, len + 1);
    if (room <= len) return ERR_BUFFER_TOO_SMALL;
    set_sb(env, desc, CH(p)->sensor);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TAiChannel_setSensorDescription(JNIEnv *env, jclass c, jlong p, jint len, jstring desc)
{
    const char *t = (*env)->GetStringUTFChars(env, desc, NULL);
    int fits = strlen(t) < sizeof CH(p)->sensor;
    if (fits) strcpy(CH(p)->sensor, t);
    (*env)->ReleaseStringUTFChars(env, desc, t);
    return fits ? SUCCESS : ERR_PROP_VALUE_OUT_RANGE;
}

/* ---- features ---- */
GET_VALUE(TAiFeatures, ChannelCountMax, jint, AI_CHANNELS)
GET_VALUE(TAiFeatures, Resolution, jint, 16)
GET_VALUE(TAiFeatures, DataSize, jint, 2)
GET_VALUE(TAiFeatures, DataMask, jint, RAW_MAX)
GET_VALUE(TAiFeatures, TimestampResolution, jdouble, 1e-6)
GET_VALUE(TAiFeatures, ChannelType, jint, 0) /* AllSingleEnded */
GET_VALUE(TAiFeatures, OverallValueRange, jboolean, JNI_FALSE)
GET_VALUE(TAiFeatures, OverallConnection, jboolean, JNI_FALSE)
GET_VALUE(TAiFeatures, ThermoSupported, jboolean, JNI_FALSE)
GET_ENUMS(TAiFeatures, ValueRanges, ENUM(ValueRange), AI_RANGES)
GET_ENUMS(TAiFeatures, ConnectionTypes, ENUM(AiSignalType), SIGNAL_TYPES)
GET_ENUMS(TAiFeatures, BurnoutReturnTypes, ENUM(BurnoutRetType), BURNOUT_RETS)
GET_ENUMS(TAiFeatures, FilterTypes, ENUM(FilterType), FILTER_TYPES)
GET_ENUMS(TAiFeatures, CouplingTypes, ENUM(CouplingType), COUPLINGS)
GET_ENUMS(TAiFeatures, IepeTypes, ENUM(IepeType), IEPE_TYPES)
GET_ENUMS(TAiFeatures, ImpedanceTypes, ENUM(ImpedanceType), IMPEDANCES)
GET_ENUMS(TAiFeatures, CjcChannels, NULL, CJC_CHANNELS)
GET_INTERVAL(TAiFeatures, FilterCutoffFreqRange, CUTOFF_MIN, CUTOFF_MAX)
GET_INTERVAL(TAiFeatures, FilterCutoffFreq1Range, CUTOFF_MIN, CUTOFF_MAX)
GET_VALUE(TAoFeatures, ChannelCountMax, jint, AO_CHANNELS)
GET_VALUE(TAoFeatures, Resolution, jint, 16)
GET_VALUE(TAoFeatures, DataSize, jint, 2)
GET_VALUE(TAoFeatures, DataMask, jint, RAW_MAX)
GET_VALUE(TAoFeatures, ExternalRefAntiPolar, jboolean, JNI_FALSE)
GET_ENUMS(TAoFeatures, ValueRanges, ENUM(ValueRange), AO_RANGES)
GET_INTERVAL(TAoFeatures, ExternalRefRange, 0, REF_MAX)
