/*
 * Plain stand-in for the headset's nxrsensor_library, the native side of NxrSensorLibrary. It keeps
 * a head pose, the tracking mode, feed and predicted data and parameters, and hands them back.
 */
#include <math.h>
#include "nxr_stub.h"

#define S(ret, name) NATIVE(NxrSensorLibrary, ret, name)

static float position[3], quaternion[4] = {0, 0, 0, 1};
static int mode;

typedef struct { int set; jlong ts; float pos[3], q[4], values[32]; int n; } stored_t;
static stored_t feed, predicted;

S(void, registerNxrStatusCallback)(JNIEnv *env, jobject self) {
    call(env, self, "onNxrStatus", "(II)V", 0, 1); /* SERVICE, CONNECTED */
}

S(jboolean, init)(JNIEnv *env, jobject self) { return JNI_TRUE; }
S(void, uninit)(JNIEnv *env, jobject self) {}
S(void, pause)(JNIEnv *env, jobject self) {}
S(void, resume)(JNIEnv *env, jobject self) {}
S(void, setTrackingMode)(JNIEnv *env, jobject self, jint m) { mode = m; }
S(jboolean, switchVRMode)(JNIEnv *env, jobject self, jint m) { mode = m; return JNI_TRUE; }
S(jboolean, is6dof)(JNIEnv *env, jobject self) { return mode == 1; }
S(jboolean, isSupportMatrix)(JNIEnv *env, jobject self) { return JNI_TRUE; }
S(jboolean, isSupportSlam)(JNIEnv *env, jobject self) { return JNI_TRUE; }
S(jint, getClientVersion)(JNIEnv *env, jobject self) { return 1; }
S(jint, getServiceVersion)(JNIEnv *env, jobject self) { return 1; }

/* Quaternion (x, y, z, w) then position (x, y, z). */
S(jfloatArray, getHeadInfo)(JNIEnv *env, jobject self, jlong ts, jint wait) {
    float v[7] = {quaternion[0], quaternion[1], quaternion[2], quaternion[3],
                  position[0], position[1], position[2]};
    return floats(env, v, 7);
}

/* Rotation about x, y and z in radians, from the head quaternion. */
S(jdoubleArray, getHeadEuler)(JNIEnv *env, jobject self, jlong ts) {
    double x = quaternion[0], y = quaternion[1], z = quaternion[2], w = quaternion[3];
    double sp = 2 * (w * y - z * x);
    double e[3] = {atan2(2 * (w * x + y * z), 1 - 2 * (x * x + y * y)),
                   asin(sp > 1 ? 1 : sp < -1 ? -1 : sp),
                   atan2(2 * (w * z + x * y), 1 - 2 * (y * y + z * z))};
    return doubles(env, e, 3);
}

S(jobject, getTrackingData)(JNIEnv *env, jobject self) {
    return tracking(env, PKG "data/NxrTrackingData", 0, position, quaternion);
}

S(jobject, getNxrRawData)(JNIEnv *env, jobject self) {
    jobject o = new_obj(env, PKG "data/NxrRawData");
    set_obj(env, o, "accel", "[F", floats(env, ORIGIN, 3));
    set_obj(env, o, "gyro", "[F", floats(env, ORIGIN, 3));
    set_obj(env, o, "mag", "[F", floats(env, ORIGIN, 3));
    return o;
}

S(void, updateFeedData)(JNIEnv *env, jobject self, jobject data) {
    feed.set = 1;
    feed.ts = get_long(env, data, "timestamp");
    feed.n = read_floats(env, get_obj(env, data, "values", "[F"), feed.values, 32);
}

S(jobject, getFeedData)(JNIEnv *env, jobject self) {
    if (!feed.set) return NULL;
    jobject o = new_obj(env, PKG "data/NxrFeedData");
    set_long(env, o, "timestamp", feed.ts);
    set_obj(env, o, "values", "[F", floats(env, feed.values, feed.n));
    return o;
}

S(void, updateNxrPredictedData)(JNIEnv *env, jobject self, jobject data) {
    predicted.set = 1;
    predicted.ts = get_long(env, data, "timestamp");
    read_pose(env, data, predicted.pos, predicted.q);
}

S(jobject, getNxrPredictedData)(JNIEnv *env, jobject self) {
    if (!predicted.set) return NULL;
    return tracking(env, PKG "data/NxrPredictedData", predicted.ts, predicted.pos, predicted.q);
}

S(void, setParameterI)(JNIEnv *env, jobject self, jint id, jint v) { set_param_i(id, v); }
S(jint, getParameterI)(JNIEnv *env, jobject self, jint id) { return get_param_i(id); }
S(void, setParameterIA)(JNIEnv *env, jobject self, jint id, jintArray v, jint n) { set_param(env, id, v, n); }
S(jintArray, getParameterIA)(JNIEnv *env, jobject self, jint id, jint n) { return get_param(env, id, n); }

/* The given rotation (x, y, z, w) becomes the head orientation. */
S(void, recenter)(JNIEnv *env, jobject self, jfloatArray rotation) {
    read_floats(env, rotation, quaternion, 4);
}

S(void, reset)(JNIEnv *env, jobject self) {
    memcpy(position, ORIGIN, sizeof ORIGIN);
    memcpy(quaternion, IDENTITY, sizeof IDENTITY);
}
