/*
 * Plain stand-in for the headset's nxrsensor_qvr_library, the native side of NxrQvrLibrary. One
 * table keeps every string parameter, one store the plugin data by name; the camera device counts
 * frames from Start to Stop. Callbacks go to NxrQvrLibrary.getInstance() on the calling thread.
 */
#include <time.h>
#include "nxr_stub.h"

#define Q(ret, name) NATIVE(NxrQvrLibrary, ret, name)
#define QVR PKG "qvr/"

static int started, frame, attached, created, ring_buffers, tracking_mode, eye_tracking_mode;

static struct { char *key, *value; } strings[64];
static int string_count;

static struct { char *name; jbyte *data; int size; } blobs[16];
static int blob_count, plugin_handle = -1;

static struct { int type; float m[16]; } transforms[16];
static int transform_count, last_transform = -1;

static jobject instance(JNIEnv *env, jclass cls) {
    return (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "getInstance", "()L" PKG "NxrQvrLibrary;"));
}

/* A notification of the given type, with no parameters. */
static jint notify(JNIEnv *env, jclass cls, const char *name, int type) {
    jobjectArray none = (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/Object"), NULL);
    call(env, instance(env, cls), name, "(I[Ljava/lang/Object;I)V", type, none, 0);
    return 0;
}

static jstring get_string(JNIEnv *env, jstring key) {
    char *k = cstr(env, key);
    jstring found = NULL;
    for (int i = 0; k != NULL && i < string_count && found == NULL; i++)
        if (strcmp(strings[i].key, k) == 0) found = (*env)->NewStringUTF(env, strings[i].value);
    free(k);
    return found;
}

static jint set_string(JNIEnv *env, jstring key, jstring value) {
    char *k = cstr(env, key), *v = cstr(env, value);
    int i = 0;
    while (k != NULL && i < string_count && strcmp(strings[i].key, k) != 0) i++;
    if (k == NULL || v == NULL || i == 64) {
        free(k);
        free(v);
        return -1;
    }
    if (i == string_count) string_count++;
    else free(strings[i].key), free(strings[i].value);
    strings[i].key = k;
    strings[i].value = v;
    return 0;
}

/* Keeps each QvrPluginParam's value under its name. */
static void set_params(JNIEnv *env, jobjectArray params) {
    int n = params == NULL ? 0 : (*env)->GetArrayLength(env, params);
    for (int i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, params, i);
        set_string(env, get_obj(env, p, "name", "Ljava/lang/String;"), get_obj(env, p, "value", "Ljava/lang/String;"));
    }
}

static int blob(JNIEnv *env, jstring name, int create) {
    char *n = cstr(env, name);
    int i = 0;
    while (n != NULL && i < blob_count && strcmp(blobs[i].name, n) != 0) i++;
    if (n == NULL || (i == blob_count && (!create || blob_count == 16))) i = -1;
    else if (i == blob_count) blobs[blob_count++].name = strdup(n);
    free(n);
    return i;
}

static jbyteArray get_data(JNIEnv *env, jstring name, jint offset, jint max) {
    int i = blob(env, name, 0);
    if (i < 0) return NULL;
    int n = offset < 0 || offset > blobs[i].size ? 0 : blobs[i].size - offset;
    return bytes(env, blobs[i].data + (n > 0 ? offset : 0), n < max ? n : max < 0 ? 0 : max);
}

/* Writes size bytes of data at offset, growing the store as needed. */
static jint set_data(JNIEnv *env, jstring name, jint offset, jstring data, jint size) {
    int i = blob(env, name, 1);
    char *d = cstr(env, data);
    if (i < 0 || d == NULL || offset < 0 || size < 0 || size > (int) strlen(d)) {
        free(d);
        return -1;
    }
    if (offset + size > blobs[i].size) {
        blobs[i].data = realloc(blobs[i].data, offset + size);
        memset(blobs[i].data + blobs[i].size, 0, offset + size - blobs[i].size);
        blobs[i].size = offset + size;
    }
    memcpy(blobs[i].data + offset, d, size);
    free(d);
    return 0;
}

static jint set_transform(JNIEnv *env, jint type, jfloatArray matrix) {
    int i = 0;
    while (i < transform_count && transforms[i].type != type) i++;
    if (i == 16) return -1;
    if (i == transform_count) transform_count++;
    transforms[i].type = type;
    memset(transforms[i].m, 0, sizeof transforms[i].m);
    read_floats(env, matrix, transforms[i].m, 16);
    last_transform = i;
    return 0;
}

static jint hw_transform(JNIEnv *env, jobject t) {
    return set_transform(env, get_int(env, t, "type"), get_obj(env, t, "matrix", "[F"));
}

static jobject transform(JNIEnv *env, int i) {
    jobject o = new_obj(env, QVR "QvrHwTransform");
    set_int(env, o, "type", transforms[i].type);
    set_obj(env, o, "matrix", "[F", floats(env, transforms[i].m, 16));
    return o;
}

static jobject head(JNIEnv *env, jlong ts) {
    jobject o = new_obj(env, QVR "QvrHeadTrackingData");
    set_long(env, o, "timestamp", ts);
    set_obj(env, o, "rotation", "[F", floats(env, IDENTITY, 4));
    set_obj(env, o, "translation", "[F", floats(env, ORIGIN, 3));
    return o;
}

/* The current mode and the mask of the three modes the stand-in supports. */
static jobject modes(JNIEnv *env, int current) {
    jobject o = new_obj(env, QVR "QvrTrackingModes");
    set_int(env, o, "current", current);
    set_int(env, o, "supported", 7);
    return o;
}

Q(jboolean, NXR_1Init)(JNIEnv *env, jclass cls) { return JNI_TRUE; }
Q(void, NXR_1Deinit)(JNIEnv *env, jclass cls) {}

/* Camera client: a key is never accepted. */
Q(jint, NXRCameraClient_1GetVersion)(JNIEnv *env, jclass cls) { return 1; }
Q(jint, NXRCameraClient_1Create)(JNIEnv *env, jclass cls) { created = 1; return 0; }
Q(jint, NXRCameraClient_1CreateWithKey)(JNIEnv *env, jclass cls, jstring key) { return -1; }
Q(void, NXRCameraClient_1Destroy)(JNIEnv *env, jclass cls) { created = 0; }

Q(jint, NXRCameraClient_1SetClientStatusCallback)(JNIEnv *env, jclass cls) {
    call(env, instance(env, cls), "onCameraClientStatus", "(I)V", 1); /* CONNECTED */
    return 0;
}

Q(jint, NXRCameraClient_1RegisterForClientNotification)(JNIEnv *env, jclass cls, jint type) {
    return notify(env, cls, "onCameraClientNotification", type);
}

Q(jint, NXRCameraClient_1AttachCamera)(JNIEnv *env, jclass cls, jstring usage) { attached = 1; return 0; }

Q(jint, NXRCameraClient_1AttachCameraWithParams)(JNIEnv *env, jclass cls, jstring usage, jobjectArray params) {
    set_params(env, params);
    attached = 1;
    return 0;
}

Q(jint, NXRCameraClient_1InitRingBufferData)(JNIEnv *env, jclass cls, jint count) { ring_buffers = count; return 0; }

Q(jint, NXRCameraClient_1WriteRingBufferData)(JNIEnv *env, jclass cls, jint index, jobjectArray data) {
    return index >= 0 && index < ring_buffers ? 0 : -1;
}

Q(jstring, NXRCameraClient_1GetParam)(JNIEnv *env, jclass cls, jstring key) { return get_string(env, key); }
Q(jint, NXRCameraClient_1SetParam)(JNIEnv *env, jclass cls, jstring key, jstring v) { return set_string(env, key, v); }

/* Camera device */
Q(void, NXRCameraDevice_1DetachCamera)(JNIEnv *env, jclass cls) { attached = 0; }
Q(jint, NXRCameraDevice_1GetCameraState)(JNIEnv *env, jclass cls) { return started; }
Q(jint, NXRCameraDevice_1SetCameraStatusCallback)(JNIEnv *env, jclass cls) { return 0; }

Q(jint, NXRCameraDevice_1RegisterForCameraNotification)(JNIEnv *env, jclass cls) {
    return notify(env, cls, "onCameraDeviceNotification", 0);
}

Q(jstring, NXRCameraDevice_1GetParam)(JNIEnv *env, jclass cls, jstring key) { return get_string(env, key); }
Q(jint, NXRCameraDevice_1SetParam)(JNIEnv *env, jclass cls, jstring key, jstring v) { return set_string(env, key, v); }

/* A numbered member of a parameter is kept under "name[index]". */
static jstring member(JNIEnv *env, jstring key, jint index) {
    char *k = cstr(env, key), name[256];
    snprintf(name, sizeof name, "%s[%d]", k == NULL ? "" : k, index);
    free(k);
    return (*env)->NewStringUTF(env, name);
}

Q(jint, NXRCameraDevice_1GetParamNum)(JNIEnv *env, jclass cls, jstring key, jint index, jint fps, jstring num) {
    char *v = cstr(env, get_string(env, member(env, key, index)));
    jint n = v == NULL ? 0 : atoi(v);
    free(v);
    return n;
}

Q(jint, NXRCameraDevice_1SetParamNum)(JNIEnv *env, jclass cls, jstring key, jint index, jint check, jstring num) {
    return set_string(env, member(env, key, index), num);
}

Q(jint, NXRCameraDevice_1Start)(JNIEnv *env, jclass cls) {
    started = 1;
    frame = 0;
    call(env, instance(env, cls), "onCameraStatus", "(I)V", 1); /* STARTED */
    return 0;
}

Q(jint, NXRCameraDevice_1Stop)(JNIEnv *env, jclass cls) { started = 0; return 0; }
Q(jint, NXRCameraDevice_1GetCurrentFrameNumber)(JNIEnv *env, jclass cls) { return frame; }

/* The next frame, a 2x2 image whose bytes are its number; null while stopped. */
Q(jobject, NXRCameraDevice_1GetFrame)(JNIEnv *env, jclass cls, jint mode, jint timeout, jint leave) {
    if (!started) return NULL;
    jbyte px[4];
    memset(px, ++frame, sizeof px);
    jobject o = new_obj(env, QVR "QvrFrame");
    set_int(env, o, "frameNumber", frame);
    set_int(env, o, "width", 2);
    set_int(env, o, "height", 2);
    set_obj(env, o, "data", "[B", bytes(env, px, 4));
    return o;
}

Q(jint, NXRCameraDevice_1ReleaseFrame)(JNIEnv *env, jclass cls, jint n) { return n > 0 && n <= frame ? 0 : -1; }
Q(jint, NXRCameraDevice_1SetExposureAndGain)(JNIEnv *env, jclass cls, jlong exposure, jint gain) { return 0; }
Q(jint, NXRCameraDevice_1SetCropRegion)(JNIEnv *env, jclass cls, jint a, jint b, jint c, jint d, jint e, jint f, jint g, jint h) { return 0; }
Q(jint, NXRCameraDevice_1SetGammaCorrectionValue)(JNIEnv *env, jclass cls, jfloat gamma) { return 0; }

Q(jstring, NXRCameraHelper_1ShowState)(JNIEnv *env, jclass cls, jint state) {
    static const char *names[] = {"STOPPED", "STARTED", "ERROR"};
    return (*env)->NewStringUTF(env, state >= 0 && state < 3 ? names[state] : "UNKNOWN");
}

Q(jstring, NXRCameraHelper_1ShowCamError)(JNIEnv *env, jclass cls, jint code) {
    char text[32];
    snprintf(text, sizeof text, "camera error %d", code);
    return (*env)->NewStringUTF(env, text);
}

/* Service client */
Q(jint, NXRServiceClient_1SetClientStatusCallback)(JNIEnv *env, jclass cls) {
    call(env, instance(env, cls), "onClientStatus", "(III)V", 1, created, attached); /* CONNECTED */
    return 0;
}

Q(jint, NXRServiceClient_1RegisterForNotification)(JNIEnv *env, jclass cls, jint type) {
    return notify(env, cls, "onNotification", type);
}

Q(jint, NXRServiceClient_1GetVRMode)(JNIEnv *env, jclass cls) { return 0; }
Q(jobject, NXRServiceClient_1GetTrackingMode)(JNIEnv *env, jclass cls) { return modes(env, tracking_mode); }
Q(jint, NXRServiceClient_1SetTrackingMode)(JNIEnv *env, jclass cls, jint mode) { tracking_mode = mode; return 0; }
Q(jobject, NXRServiceClient_1GetEyeTrackingMode)(JNIEnv *env, jclass cls) { return modes(env, eye_tracking_mode); }
Q(jint, NXRServiceClient_1SetEyeTrackingMode)(JNIEnv *env, jclass cls, jint mode) { eye_tracking_mode = mode; return 0; }
Q(jstring, NXRServiceClient_1GetParam)(JNIEnv *env, jclass cls, jstring key) { return get_string(env, key); }
Q(jint, NXRServiceClient_1SetParam)(JNIEnv *env, jclass cls, jstring key, jstring v) { return set_string(env, key, v); }
Q(jint, NXRServiceClient_1SetThreadPriority)(JNIEnv *env, jclass cls, jint type, jint policy, jint thread) { return 0; }
Q(jint, NXRServiceClient_1SetDisplayInterruptCapture)(JNIEnv *env, jclass cls, jint type, jint enable) { return 0; }
Q(jint, NXRServiceClient_1SetThreadAttributesByType)(JNIEnv *env, jclass cls, jint type, jint priority) { return 0; }
Q(jint, NXRServiceClient_1SetOperatingLevel)(JNIEnv *env, jclass cls, jobjectArray levels, jstring sub, jint n) { return 0; }
Q(jint, NXRServiceClient_1SetDisplayInterruptConfig)(JNIEnv *env, jclass cls, jint frq, jobjectArray config) { return 0; }
Q(jint, NXRServiceClient_1ActivePredictedHeadTrackingPoseElement)(JNIEnv *env, jclass cls, jlong ts) { return 0; }
Q(jobject, NXRServiceClient_1GetHeadTrackingData)(JNIEnv *env, jclass cls) { return head(env, 0); }
Q(jobject, NXRServiceClient_1GetHistoricalHeadTrackingData)(JNIEnv *env, jclass cls, jlong ts) { return head(env, ts); }

Q(jobject, NXRServiceClient_1GetEyeTrackingData)(JNIEnv *env, jclass cls, jlong ts) {
    static const float ahead[3] = {0, 0, -1};
    jobject o = new_obj(env, QVR "QvrEyeTrackingData");
    set_long(env, o, "timestamp", ts);
    set_obj(env, o, "gaze", "[F", floats(env, ahead, 3));
    return o;
}

Q(jobject, NXRServiceClient_1GetSensorRawData)(JNIEnv *env, jclass cls) {
    jobject o = new_obj(env, QVR "QvrSensorRawData");
    set_obj(env, o, "accel", "[F", floats(env, ORIGIN, 3));
    set_obj(env, o, "gyro", "[F", floats(env, ORIGIN, 3));
    return o;
}

Q(jobject, NXRServiceClient_1GetRingBufferDescriptor)(JNIEnv *env, jclass cls, jint type) {
    jobject o = new_obj(env, QVR "QvrRingBufferDesc");
    set_int(env, o, "type", type);
    set_int(env, o, "size", ring_buffers);
    return o;
}

/* The monotonic clock in nanoseconds. */
Q(jobject, NXRServiceClient_1GetDisplayInterruptTimestamp)(JNIEnv *env, jclass cls, jint timeout) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    jobject o = new_obj(env, QVR "QvrTs");
    set_long(env, o, "timestamp", now.tv_sec * 1000000000LL + now.tv_nsec);
    return o;
}

Q(jint, NXRServiceClient_1SetTransformationMatrix)(JNIEnv *env, jclass cls, jint type, jfloatArray m) { return set_transform(env, type, m); }

Q(jobjectArray, NXRServiceClient_1GetHwTransforms)(JNIEnv *env, jclass cls) {
    jobjectArray a = (*env)->NewObjectArray(env, transform_count, (*env)->FindClass(env, QVR "QvrHwTransform"), NULL);
    for (int i = 0; i < transform_count; i++) (*env)->SetObjectArrayElement(env, a, i, transform(env, i));
    return a;
}

Q(jobject, NXRServiceClient_1GetHwTransform)(JNIEnv *env, jclass cls) {
    return last_transform < 0 ? NULL : transform(env, last_transform);
}

/* Plugin data: the handle names an entry of the byte store. */
Q(jint, NXRServiceClient_1GetPluginDataHandle)(JNIEnv *env, jclass cls, jstring name) {
    plugin_handle = blob(env, name, 1);
    return plugin_handle < 0 ? -1 : new_id();
}

Q(void, NXRServiceClient_1ReleasePluginDataHandle)(JNIEnv *env, jclass cls) { plugin_handle = -1; }

Q(jobject, NXRPluginData_1GetPluginDataInfo)(JNIEnv *env, jclass cls) {
    if (plugin_handle < 0) return NULL;
    jobject o = new_obj(env, QVR "QvrPluginInfo");
    set_obj(env, o, "name", "Ljava/lang/String;", (*env)->NewStringUTF(env, blobs[plugin_handle].name));
    set_int(env, o, "dataSize", blobs[plugin_handle].size);
    return o;
}

Q(jbyteArray, NXRPluginData_1GetData)(JNIEnv *env, jclass cls, jstring name, jint offset, jint max) { return get_data(env, name, offset, max); }
Q(jint, NXRPluginData_1SetData)(JNIEnv *env, jclass cls, jstring name, jint offset, jstring d, jint n) { return set_data(env, name, offset, d, n); }
Q(jbyteArray, NXRServicePlugin_1GetData)(JNIEnv *env, jclass cls, jstring name, jint offset, jint max) { return get_data(env, name, offset, max); }
Q(jint, NXRServicePlugin_1SetData)(JNIEnv *env, jclass cls, jstring name, jint offset, jstring d, jint n) { return set_data(env, name, offset, d, n); }

Q(jint, NXRServicePlugin_1SetTransform)(JNIEnv *env, jclass cls, jobject t) { return hw_transform(env, t); }

/* Service plugin: its params join the string table, its transforms the transform table. */
Q(jint, NXRServicePlugin_1Create)(JNIEnv *env, jclass cls, jobjectArray params, jobjectArray hw) {
    set_params(env, params);
    int n = hw == NULL ? 0 : (*env)->GetArrayLength(env, hw);
    for (int i = 0; i < n; i++)
        hw_transform(env, (*env)->GetObjectArrayElement(env, hw, i));
    return 0;
}

Q(void, NXRServicePlugin_1Destroy)(JNIEnv *env, jclass cls) {}
Q(void, NXRServicePluginCallbacks_1NotifyError)(JNIEnv *env, jclass cls, jint code, jlong data) {}
Q(jint, NXRServicePlugin_1Init)(JNIEnv *env, jclass cls, jstring params) { return 0; }
Q(jint, NXRServicePlugin_1Deinit)(JNIEnv *env, jclass cls) { return 0; }
Q(jint, NXRServicePlugin_1Start)(JNIEnv *env, jclass cls) { return 0; }
Q(jint, NXRServicePlugin_1Stop)(JNIEnv *env, jclass cls) { return 0; }
Q(jstring, NXRServicePlugin_1GetParam)(JNIEnv *env, jclass cls, jstring key) { return get_string(env, key); }
Q(jint, NXRServicePlugin_1SetParam)(JNIEnv *env, jclass cls, jstring key, jstring v) { return set_string(env, key, v); }
