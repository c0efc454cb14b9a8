/*
 * Stand-in for the native driver "biodaq" (not the real one): instant analog and digital I/O of
 * the demo device, with its loopbacks: AO channel n drives AI channel n, DO port n drives DI port n.
 */
#include "biodaq.h"
#include <string.h>
#include "Automation_BDaq_TAiCtrlBase.h"
#include "Automation_BDaq_TAiFeatures.h"
#include "Automation_BDaq_TAoCtrlBase.h"
#include "Automation_BDaq_TAoFeatures.h"
#include "Automation_BDaq_TInstantAiCtrl.h"
#include "Automation_BDaq_TInstantAoCtrl.h"
#include "Automation_BDaq_TDioCtrlBase.h"
#include "Automation_BDaq_TDioFeatures.h"
#include "Automation_BDaq_TInstantDoCtrl.h"

#define AI_CHANNELS 8
#define AO_CHANNELS 2
#define DIO_PORTS   4
#define RANGE_LO   (-10.0)
#define RANGE_HI   10.0
#define RAW_MAX    65535

/* what the outputs were last set to; an AI channel with no AO behind it reads a fixed value */
static double g_ao[AI_CHANNELS] = { 0, 0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0 };
static unsigned char g_do[DIO_PORTS];

static jint to_raw(double v) { return (jint)((v - RANGE_LO) / (RANGE_HI - RANGE_LO) * RAW_MAX + 0.5); }
static double to_scaled(jint raw) { return RANGE_LO + (raw & RAW_MAX) * (RANGE_HI - RANGE_LO) / RAW_MAX; }

#define FEATURE_HANDLE(CLS) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_##CLS##_getFeatures(JNIEnv *env, jclass c, jlong p) { return p; }
FEATURE_HANDLE(TAiCtrlBase)
FEATURE_HANDLE(TAoCtrlBase)
FEATURE_HANDLE(TDioCtrlBase)

#define GET_CONST(CLS, NAME, VALUE) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p) { return VALUE; }
GET_CONST(TAiFeatures, ChannelCountMax, AI_CHANNELS)
GET_CONST(TAiCtrlBase, ChannelCount, AI_CHANNELS)
GET_CONST(TAiFeatures, Resolution, 16)
GET_CONST(TAiFeatures, DataSize, 2)
GET_CONST(TAiFeatures, DataMask, RAW_MAX)
GET_CONST(TAoFeatures, ChannelCountMax, AO_CHANNELS)
GET_CONST(TAoFeatures, Resolution, 16)
GET_CONST(TAoFeatures, DataSize, 2)
GET_CONST(TAoFeatures, DataMask, RAW_MAX)
GET_CONST(TDioFeatures, PortCount, DIO_PORTS)
GET_CONST(TDioCtrlBase, PortCount, DIO_PORTS)

/* Checks a channel or port range against count and the length of each non-null Java array. */
static jint check_range(JNIEnv *env, int start, int n, int count, jarray a, jarray b)
{
    if (!a && !b) return ERR_BUFFER_IS_NULL;
    if (start < 0 || n < 1 || start + n > count) return ERR_PARAM_OUT_OF_RANGE;
    if ((a && (*env)->GetArrayLength(env, a) < n) || (b && (*env)->GetArrayLength(env, b) < n)) return ERR_BUFFER_TOO_SMALL;
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantAiCtrl_ReadAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jobject raw, jdoubleArray scaled)
{
    jint ret = check_range(env, start, n, AI_CHANNELS, raw, scaled);
    if (ret != SUCCESS) return ret;
    for (int i = 0; i < n; i++) {
        double v = g_ao[start + i];
        if (scaled) (*env)->SetDoubleArrayRegion(env, scaled, i, 1, &v);
        if (raw) { jshort r = (jshort)to_raw(v); (*env)->SetShortArrayRegion(env, raw, i, 1, &r); }
    }
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantAoCtrl_WriteAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jobject raw, jdoubleArray scaled)
{
    jint ret = check_range(env, start, n, AO_CHANNELS, raw, scaled);
    if (ret != SUCCESS) return ret;
    double v[AO_CHANNELS];
    for (int i = 0; i < n; i++) {
        if (scaled) (*env)->GetDoubleArrayRegion(env, scaled, i, 1, &v[i]);
        else { jshort r; (*env)->GetShortArrayRegion(env, raw, i, 1, &r); v[i] = to_scaled(r); }
        if (v[i] < RANGE_LO || v[i] > RANGE_HI) return ERR_PARAM_OUT_OF_RANGE;
    }
    memcpy(&g_ao[start], v, n * sizeof(double));
    return SUCCESS;
}

/* DI port n reads DO port n, so reading back DO and reading DI are the same. */
static jint ports_io(JNIEnv *env, jint start, jint n, jbyteArray data, int write)
{
    jint ret = check_range(env, start, n, DIO_PORTS, data, NULL);
    if (ret != SUCCESS) return ret;
    if (write) (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *)&g_do[start]);
    else (*env)->SetByteArrayRegion(env, data, 0, n, (jbyte *)&g_do[start]);
    return SUCCESS;
}

static jint read_bit(JNIEnv *env, jint port, jint bit, jobject ref)
{
    if (port < 0 || port >= DIO_PORTS || bit < 0 || bit > 7) return ERR_PARAM_OUT_OF_RANGE;
    (*env)->SetByteField(env, ref, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ref), "value", "B"), (g_do[port] >> bit) & 1);
    return SUCCESS;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_WriteAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jbyteArray data)
{ return ports_io(env, start, n, data, 1); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_ReadAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jbyteArray data)
{ return ports_io(env, start, n, data, 0); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDiCtrl_ReadAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jbyteArray data)
{ return ports_io(env, start, n, data, 0); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_ReadBit(JNIEnv *env, jclass c, jlong p, jint port, jint bit, jobject ref)
{ return read_bit(env, port, bit, ref); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDiCtrl_ReadBit(JNIEnv *env, jclass c, jlong p, jint port, jint bit, jobject ref)
{ return read_bit(env, port, bit, ref); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_WriteBit(JNIEnv *env, jclass c, jlong p, jint port, jint bit, jbyte v)
{
    if (port < 0 || port >= DIO_PORTS || bit < 0 || bit > 7) return ERR_PARAM_OUT_OF_RANGE;
    g_do[port] = (unsigned char)((g_do[port] & ~(1 << bit)) | ((v & 1) << bit));
    return SUCCESS;
}
