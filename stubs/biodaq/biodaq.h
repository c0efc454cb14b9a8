/*
 * Stand-in for the native driver "biodaq" and its device, NOT the real driver: a plain demo
 * device ("DemoDevice,BID#0", device number 0) that lets the Java package run where no driver
 * or hardware exists. Shared declarations of the stand-in's sources.
 */
#ifndef BIODAQ_STUB_H
#define BIODAQ_STUB_H
#include <jni.h>
#include <stdint.h>

#define SUCCESS                  0
#define ERR_PARAM_OUT_OF_RANGE   ((jint)0xE0000001)
#define ERR_PARAM_NOT_SPTED      ((jint)0xE0000002)
#define ERR_BUFFER_IS_NULL       ((jint)0xE0000005)
#define ERR_BUFFER_TOO_SMALL     ((jint)0xE0000006)
#define ERR_PROP_VALUE_OUT_RANGE ((jint)0xE000000D)
#define ERR_DEVICE_NOT_EXIST     ((jint)0xE0000015)
#define ERR_FUNC_NOT_INITED      ((jint)0xE0000018)

#define DEMO_DESC "DemoDevice,BID#0"
#define EVT_PROPERTY_CHANGED 2
#define MAX_HANDLERS 16

/* one registered Java handler of an event */
typedef struct { int id; jobject obj; } handler_t;

/* the demo device: what its settable properties were set to */
typedef struct {
    char desc[64];
    int boardId, terminalBoard;
    unsigned char regs[256], priv[256];
    handler_t handlers[MAX_HANDLERS];
} device_t;

extern JavaVM *g_vm;
extern device_t g_dev;

/* native arrays: a length and items of a fixed size, addressed by getItem */
typedef struct { int len, size; unsigned char data[]; } array_t;
jlong new_array(int len, int size, const void *items);

void set_sb(JNIEnv *env, jobject sb, const char *text);
jlong add_handler(JNIEnv *env, handler_t *list, int id, jobject obj);
void remove_handler(JNIEnv *env, handler_t *list, jlong key);
void fire_device_event(JNIEnv *env, int id);
int enum_name(JNIEnv *env, const char *cls, int value, char *out, int len);
#endif
