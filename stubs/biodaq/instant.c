/*
 * Stand-in for the native driver "biodaq" (not the real one): instant digital I/O of the demo
 * device, with its loopback: DO port n drives DI port n.
 */
#include "biodaq.h"
#include <string.h>
#include "Automation_BDaq_TDioCtrlBase.h"
#include "Automation_BDaq_TDioFeatures.h"
#include "Automation_BDaq_TInstantDoCtrl.h"

#define DI_INT_CHANNELS 8
#define BLOCK_TIME_MAX 0.1
/* ActiveSignal values of the interrupt edges */
#define EDGE_RISING  1
#define EDGE_FALLING 2
#define EDGE_BOTH    3

static unsigned char g_do[DIO_PORTS];

GET_VALUE(TDioCtrlBase, Features, jlong, p)
GET_VALUE(TDioFeatures, PortCount, jint, DIO_PORTS)
GET_VALUE(TDioCtrlBase, PortCount, jint, DIO_PORTS)

/* Checks a channel or port range against count and the length of each non-null Java array. */
jint check_range(JNIEnv *env, int start, int n, int count, jarray a, jarray b)
{
    if (!a && !b) return ERR_BUFFER_IS_NULL;
    if (start < 0 || n < 1 || start + n > count) return ERR_PARAM_OUT_OF_RANGE;
    if ((a && (*env)->GetArrayLength(env, a) < n) || (b && (*env)->GetArrayLength(env, b) < n)) return ERR_BUFFER_TOO_SMALL;
    return SUCCESS;
}

/* the DIO ports and the DI event sources of the device, in the layout TArray reads */
typedef struct { int port, direction, circuit; jbyte inverse, openState, preset; } port_t;
typedef struct { int channel; jboolean enabled, gated; int edge; } diint_t;
typedef struct { int port; jbyte mask, pattern; } portint_t;
typedef struct { int channel; jboolean enabled; } nosflt_t;
ITEMS(g_ports, port_t, DIO_PORTS);
ITEMS(g_diint, diint_t, DI_INT_CHANNELS);
ITEMS(g_cosint, portint_t, DIO_PORTS);
ITEMS(g_pmint, portint_t, DIO_PORTS);
ITEMS(g_nosflt, nosflt_t, DIO_PORTS * 8);
static double g_blockTime;
/* the DI controls between SnapStart and SnapStop */
static ctrl_t *g_snap[MAX_HANDLERS];

__attribute__((constructor)) static void init_dio(void)
{
    for (int i = 0; i < DIO_PORTS; i++) g_ports.item[i].port = g_cosint.item[i].port = g_pmint.item[i].port = i;
    for (int i = 0; i < DI_INT_CHANNELS; i++) { g_diint.item[i].channel = i; g_diint.item[i].edge = EDGE_RISING; }
    for (int i = 0; i < DIO_PORTS * 8; i++) g_nosflt.item[i].channel = i;
}

/* DI port n reads DO port n, inverted where the port's inversion bits are set */
unsigned char di_value(int port) { return g_do[port] ^ (unsigned char)g_ports.item[port].inverse; }

static jint ports_io(JNIEnv *env, jlong p, jint start, jint n, jbyteArray data, int write, int di)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    jint ret = check_range(env, start, n, DIO_PORTS, data, NULL);
    if (ret != SUCCESS) return ret;
    unsigned char v[DIO_PORTS];
    for (int i = 0; i < n; i++) v[i] = di ? di_value(start + i) : g_do[start + i];
    if (write) {
        (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *)v);
        for (int i = 0; i < n; i++) do_write(env, start + i, v[i]);
    } else (*env)->SetByteArrayRegion(env, data, 0, n, (jbyte *)v);
    return SUCCESS;
}

static jint read_bit(JNIEnv *env, jlong p, jint port, jint bit, jobject ref, int di)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    if (port < 0 || port >= DIO_PORTS || bit < 0 || bit > 7) return ERR_PARAM_OUT_OF_RANGE;
    unsigned char v = di ? di_value(port) : g_do[port];
    (*env)->SetByteField(env, ref, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, ref), "value", "B"), (v >> bit) & 1);
    return SUCCESS;
}

/* Fires the event base + index of each armed DI control, with the DI ports as its snapshot. */
static void fire_snap(JNIEnv *env, const char *base, int index)
{
    unsigned char snap[DIO_PORTS];
    int id = event_id(env, base);
    for (int i = 0; i < DIO_PORTS; i++) snap[i] = di_value(i);
    for (int i = 0; i < MAX_HANDLERS; i++)
        if (g_snap[i]) fire_ctrl_event(env, g_snap[i], id, "(III)V", "[B", snap, DIO_PORTS, id + index, index, DIO_PORTS, 0);
}

/* Sets DO port n, and so DI port n, and fires the DI events that the change raises. */
void do_write(JNIEnv *env, int port, unsigned char v)
{
    unsigned char was = di_value(port);
    g_do[port] = v;
    unsigned char now = di_value(port), rise = ~was & now, fall = was & ~now;
    for (int ch = port * 8; ch < port * 8 + 8 && ch < DI_INT_CHANNELS; ch++) {
        diint_t *d = &g_diint.item[ch];
        int bit = 1 << (ch % 8);
        if (d->enabled && (((d->edge & EDGE_RISING) && (rise & bit)) || ((d->edge & EDGE_FALLING) && (fall & bit))))
            fire_snap(env, "EvtDiintChannel000", ch);
    }
    portint_t *cos = &g_cosint.item[port], *pm = &g_pmint.item[port];
    if ((was ^ now) & (unsigned char)cos->mask) fire_snap(env, "EvtDiCosintPort000", port);
    if (pm->mask && ((now ^ pm->pattern) & pm->mask) == 0 && ((was ^ pm->pattern) & pm->mask) != 0)
        fire_snap(env, "EvtDiPmintPort000", port);
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_WriteAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jbyteArray data)
{ return ports_io(env, p, start, n, data, 1, 0); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_ReadAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jbyteArray data)
{ return ports_io(env, p, start, n, data, 0, 0); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDiCtrl_ReadAny(JNIEnv *env, jclass c, jlong p, jint start, jint n, jbyteArray data)
{ return ports_io(env, p, start, n, data, 0, 1); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_ReadBit(JNIEnv *env, jclass c, jlong p, jint port, jint bit, jobject ref)
{ return read_bit(env, p, port, bit, ref, 0); }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDiCtrl_ReadBit(JNIEnv *env, jclass c, jlong p, jint port, jint bit, jobject ref)
{ return read_bit(env, p, port, bit, ref, 1); }

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDoCtrl_WriteBit(JNIEnv *env, jclass c, jlong p, jint port, jint bit, jbyte v)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    if (port < 0 || port >= DIO_PORTS || bit < 0 || bit > 7) return ERR_PARAM_OUT_OF_RANGE;
    do_write(env, port, (unsigned char)((g_do[port] & ~(1 << bit)) | ((v & 1) << bit)));
    return SUCCESS;
}

/* ---- DI events: SnapStart arms the control for the events of the enabled sources ---- */
void snap_forget(ctrl_t *ctl)
{
    for (int i = 0; i < MAX_HANDLERS; i++) if (g_snap[i] == ctl) g_snap[i] = NULL;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDiCtrl_SnapStart(JNIEnv *env, jclass c, jlong p)
{
    if (CTRL(p)->device < 0) return ERR_FUNC_NOT_INITED;
    snap_forget(CTRL(p));
    for (int i = 0; i < MAX_HANDLERS; i++) if (!g_snap[i]) { g_snap[i] = CTRL(p); return SUCCESS; }
    return ERR_FUNC_BUSY;
}

JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDiCtrl_SnapStop(JNIEnv *env, jclass c, jlong p) { snap_forget(CTRL(p)); return SUCCESS; }

#define ARRAY_OF(CLS, NAME, ITEMS) \
JNIEXPORT jlong JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p) { return (jlong)(intptr_t)&ITEMS; }
ARRAY_OF(TDioCtrlBase, Ports, g_ports)
ARRAY_OF(TInstantDiCtrl, DiintChannels, g_diint)
ARRAY_OF(TInstantDiCtrl, DiCosintPorts, g_cosint)
ARRAY_OF(TInstantDiCtrl, DiPmintPorts, g_pmint)
ARRAY_OF(TInstantDiCtrl, NoiseFilter, g_nosflt)

JNIEXPORT jdouble JNICALL Java_Automation_BDaq_TInstantDiCtrl_getNoiseFilterBlockTime(JNIEnv *env, jclass c, jlong p) { return g_blockTime; }
JNIEXPORT jint JNICALL Java_Automation_BDaq_TInstantDiCtrl_setNoiseFilterBlockTime(JNIEnv *env, jclass c, jlong p, jdouble v)
{
    if (v < 0 || v > BLOCK_TIME_MAX) return ERR_PROP_VALUE_OUT_RANGE;
    g_blockTime = v;
    return SUCCESS;
}

/* A property of an item of the arrays above, which p points at. */
#define ITEM_PROP(CLS, TYPE, JTYPE, NAME, FIELD) \
JNIEXPORT JTYPE JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p) { return ((TYPE *)(intptr_t)p)->FIELD; } \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_set##NAME(JNIEnv *env, jclass c, jlong p, JTYPE v) { ((TYPE *)(intptr_t)p)->FIELD = v; return SUCCESS; }
#define ITEM_GET(CLS, TYPE, NAME, FIELD) \
JNIEXPORT jint JNICALL Java_Automation_BDaq_##CLS##_get##NAME(JNIEnv *env, jclass c, jlong p) { return ((TYPE *)(intptr_t)p)->FIELD; }
ITEM_GET(TDioPort, port_t, Port, port)
ITEM_PROP(TDioPort, port_t, jint, Direction, direction)
ITEM_PROP(TDioPort, port_t, jint, DoCircuitType, circuit)
ITEM_PROP(TDioPort, port_t, jbyte, DiInversePort, inverse)
ITEM_PROP(TDioPort, port_t, jbyte, DiOpenState, openState)
ITEM_PROP(TDioPort, port_t, jbyte, DoPresetValue, preset)
ITEM_GET(TDiintChannel, diint_t, Channel, channel)
ITEM_PROP(TDiintChannel, diint_t, jboolean, Enabled, enabled)
ITEM_PROP(TDiintChannel, diint_t, jboolean, Gated, gated)
ITEM_GET(TDiCosintPort, portint_t, Port, port)
ITEM_PROP(TDiCosintPort, portint_t, jbyte, Mask, mask)
ITEM_GET(TDiPmintPort, portint_t, Port, port)
ITEM_PROP(TDiPmintPort, portint_t, jbyte, Mask, mask)
ITEM_PROP(TDiPmintPort, portint_t, jbyte, Pattern, pattern)
ITEM_GET(TNosFltChannel, nosflt_t, Channel, channel)
ITEM_PROP(TNosFltChannel, nosflt_t, jboolean, Enabled, enabled)

ITEM_GET(TDiintChannel, diint_t, TrigEdge, edge)

/* the edges an interrupt channel can take: rising, falling or both */
JNIEXPORT jint JNICALL Java_Automation_BDaq_TDiintChannel_setTrigEdge(JNIEnv *env, jclass c, jlong p, jint v)
{
    if (v < EDGE_RISING || v > EDGE_BOTH) return ERR_PROP_VALUE_OUT_RANGE;
    ((diint_t *)(intptr_t)p)->edge = v;
    return SUCCESS;
}

/* ---- TDioFeatures: the DI events and noise filter of the demo device ---- */
GET_VALUE(TDioFeatures, DiSupported, jboolean, JNI_TRUE)
GET_VALUE(TDioFeatures, DoSupported, jboolean, JNI_TRUE)
GET_VALUE(TDioFeatures, DiintSupported, jboolean, JNI_TRUE)
GET_VALUE(TDioFeatures, DiCosintSupported, jboolean, JNI_TRUE)
GET_VALUE(TDioFeatures, DiPmintSupported, jboolean, JNI_TRUE)
GET_VALUE(TDioFeatures, DiNoiseFilterSupported, jboolean, JNI_TRUE)
GET_INTERVAL(TDioFeatures, DiNoiseFilterBlockTimeRange, 0, BLOCK_TIME_MAX)
GET_ENUMS(TDioFeatures, DiintOfChannels, NULL, "1 1 1 1 1 1 1 1")
GET_ENUMS(TDioFeatures, DiCosintOfPorts, NULL, "1 1 1 1")
GET_ENUMS(TDioFeatures, DiPmintOfPorts, NULL, "1 1 1 1")
GET_ENUMS(TDioFeatures, DiSnapEventSources, "Automation/BDaq/EventId", "EvtDiintChannel000 EvtDiCosintPort000 EvtDiPmintPort000")
/* ports of eight bits that each read and write (a type of DioPortDir Output, 0xFF), with a noise
   filter on every bit */
GET_VALUE(TDioFeatures, PortProgrammable, jboolean, JNI_TRUE)
GET_VALUE(TDioFeatures, ChannelCountMax, jint, DIO_PORTS * 8)
GET_VALUE(TDioFeatures, Resolution, jint, 8)
GET_VALUE(TDioFeatures, DataSize, jint, 1)
GET_ENUMS(TDioFeatures, PortsType, NULL, "255 255 255 255")
GET_ENUMS(TDioFeatures, DiDataMask, NULL, "255 255 255 255")
GET_ENUMS(TDioFeatures, DoDataMask, NULL, "255 255 255 255")
GET_ENUMS(TDioFeatures, DiNoiseFilterOfChannels, NULL, "1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1 1")
GET_ENUMS(TDioFeatures, DoCircuitSelectableTypes, "Automation/BDaq/DoCircuitType", "TTL")
