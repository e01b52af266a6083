/*
 * Plain stand-in for the headset's nxrsensor_slam_library, the native side of NxrSlamLibrary: a pose
 * that stays at the origin, and parameters that are handed back as they were set.
 */
#include "nxr_stub.h"

#define SL(ret, name) NATIVE(NxrSlamLibrary, ret, name)

SL(jboolean, init)(JNIEnv *env, jclass cls) { return JNI_TRUE; }
SL(void, uninit)(JNIEnv *env, jclass cls) {}
SL(void, pause)(JNIEnv *env, jclass cls) {}
SL(void, resume)(JNIEnv *env, jclass cls) {}

/* Writes position (x, y, z) and quaternion (x, y, z, w) into pose: 0, or -1 when it can't. */
SL(jint, getNxrSlamPose)(JNIEnv *env, jclass cls, jfloatArray pose, jint index) {
    static const float origin[7] = {0, 0, 0, 0, 0, 0, 1};
    if (pose == NULL || index < 0 || (*env)->GetArrayLength(env, pose) < 7) return -1;
    (*env)->SetFloatArrayRegion(env, pose, 0, 7, origin);
    return 0;
}

SL(void, setParameterI)(JNIEnv *env, jclass cls, jint id, jint v) { set_param_i(id, v); }
SL(jint, getParameterI)(JNIEnv *env, jclass cls, jint id) { return get_param_i(id); }
