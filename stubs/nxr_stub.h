/*
 * JNI helpers shared by the plain stand-ins in this folder for the headset's native libraries.
 * Each stand-in includes this header once, so every static below is private to one library.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PKG "ralvaren/nxrsensor/library/"
#define NATIVE(cls, ret, name) JNIEXPORT ret JNICALL Java_ralvaren_nxrsensor_library_##cls##_##name

static jobject new_obj(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, sig);
}

static void set_obj(JNIEnv *env, jobject o, const char *name, const char *sig, jobject v) {
    (*env)->SetObjectField(env, o, fid(env, o, name, sig), v);
}

static jobject get_obj(JNIEnv *env, jobject o, const char *name, const char *sig) {
    return (*env)->GetObjectField(env, o, fid(env, o, name, sig));
}

static void set_int(JNIEnv *env, jobject o, const char *name, jint v) {
    (*env)->SetIntField(env, o, fid(env, o, name, "I"), v);
}

static jint get_int(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetIntField(env, o, fid(env, o, name, "I"));
}

static void set_long(JNIEnv *env, jobject o, const char *name, jlong v) {
    (*env)->SetLongField(env, o, fid(env, o, name, "J"), v);
}

static jlong get_long(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetLongField(env, o, fid(env, o, name, "J"));
}

static jfloatArray floats(JNIEnv *env, const float *v, int n) {
    jfloatArray a = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, a, 0, n, v);
    return a;
}

static jdoubleArray doubles(JNIEnv *env, const double *v, int n) {
    jdoubleArray a = (*env)->NewDoubleArray(env, n);
    (*env)->SetDoubleArrayRegion(env, a, 0, n, v);
    return a;
}

static jbyteArray bytes(JNIEnv *env, const void *v, int n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, v);
    return a;
}

/* Copies at most n floats of a Java array into v; returns how many were copied. */
static int read_floats(JNIEnv *env, jfloatArray a, float *v, int n) {
    if (a == NULL) return 0;
    int len = (*env)->GetArrayLength(env, a);
    if (len < n) n = len;
    (*env)->GetFloatArrayRegion(env, a, 0, n, v);
    return n;
}

/* Calls a void Java method by name on an object, on the calling thread. */
static void call(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    va_list args;
    va_start(args, sig);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), name, sig);
    (*env)->CallVoidMethodV(env, o, m, args);
    va_end(args);
}

/* A copy of a Java string that the caller frees, or NULL for null. */
static char *cstr(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

/* Connection ids are handed out as 1, 2, 3...; an id never handed out is refused. */
static int last_id;
static jint new_id(void) { return ++last_id; }
static jboolean known_id(jint id) { return id > 0 && id <= last_id; }

/* Parameters by id: what was set is handed back, what never was is NULL. */
typedef struct { int id, n; jint v[16]; } param_t;
static param_t params[64];
static int param_count;

static param_t *param_slot(int id, int create) {
    for (int i = 0; i < param_count; i++)
        if (params[i].id == id) return &params[i];
    if (!create || param_count == 64) return NULL;
    params[param_count].id = id;
    return &params[param_count++];
}

static void set_param(JNIEnv *env, int id, jintArray values, int n) {
    param_t *p = values == NULL ? NULL : param_slot(id, 1);
    if (p == NULL) return;
    int len = (*env)->GetArrayLength(env, values);
    p->n = n < 0 ? 0 : n > 16 ? 16 : n;
    if (p->n > len) p->n = len;
    (*env)->GetIntArrayRegion(env, values, 0, p->n, p->v);
}

static jintArray get_param(JNIEnv *env, int id, int n) {
    param_t *p = param_slot(id, 0);
    if (p == NULL) return NULL;
    jintArray a = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, a, 0, n < p->n ? n : p->n, p->v);
    return a;
}

static void set_param_i(int id, jint value) {
    param_t *p = param_slot(id, 1);
    if (p != NULL) {
        p->n = 1;
        p->v[0] = value;
    }
}

static jint get_param_i(int id) {
    param_t *p = param_slot(id, 0);
    return p != NULL && p->n > 0 ? p->v[0] : 0;
}

static const float ORIGIN[3] = {0, 0, 0}, IDENTITY[4] = {0, 0, 0, 1};

/* Reads the position and quaternion of a pose object: the origin and identity where it has none. */
static void read_pose(JNIEnv *env, jobject o, float *pos, float *q) {
    memcpy(pos, ORIGIN, sizeof ORIGIN);
    memcpy(q, IDENTITY, sizeof IDENTITY);
    if (o == NULL) return;
    read_floats(env, get_obj(env, o, "position", "[F"), pos, 3);
    read_floats(env, get_obj(env, o, "quaternion", "[F"), q, 4);
}

/* A new NxrTrackingData (or subclass) holding a timestamp, a position and a quaternion. */
static jobject tracking(JNIEnv *env, const char *cls, jlong ts, const float *pos, const float *q) {
    jobject o = new_obj(env, cls);
    set_long(env, o, "timestamp", ts);
    set_obj(env, o, "position", "[F", floats(env, pos, 3));
    set_obj(env, o, "quaternion", "[F", floats(env, q, 4));
    return o;
}
