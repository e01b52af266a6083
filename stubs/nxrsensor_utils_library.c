/*
 * Plain stand-in for the headset's nxrsensor_utils_library, the native side of NxrUtilsLibrary:
 * grey images expanded to RGB or RGBA, controller poses moved by the head pose, rotation math.
 */
#include <math.h>
#include "nxr_stub.h"

#define U(ret, name) NATIVE(NxrUtilsLibrary, ret, name)

/* One grey byte a pixel becomes channels bytes; a fourth channel is opaque alpha. */
static jobject convert(JNIEnv *env, jobject src, jint width, jint height, int channels) {
    jbyteArray in = get_obj(env, src, "data", "[B");
    int len = in == NULL ? 0 : (*env)->GetArrayLength(env, in), pixels = width * height;
    jbyte *grey = calloc(pixels > len ? pixels : len, 1), *out = malloc((size_t) pixels * channels);
    if (len > 0) (*env)->GetByteArrayRegion(env, in, 0, len, grey);
    for (int i = 0; i < pixels; i++)
        for (int c = 0; c < channels; c++) out[i * channels + c] = c == 3 ? (jbyte) 255 : grey[i];
    jobject o = new_obj(env, PKG "data/NxrStreamData");
    set_long(env, o, "timestamp", get_long(env, src, "timestamp"));
    set_int(env, o, "width", width);
    set_int(env, o, "height", height);
    set_obj(env, o, "data", "[B", bytes(env, out, pixels * channels));
    free(grey);
    free(out);
    return o;
}

U(jobject, convert2RGB)(JNIEnv *env, jclass cls, jobject data, jint w, jint h) { return convert(env, data, w, h, 3); }
U(jobject, convert2RGBA)(JNIEnv *env, jclass cls, jobject data, jint w, jint h) { return convert(env, data, w, h, 4); }

U(jobjectArray, convertCtrlData)(JNIEnv *env, jclass cls, jobjectArray ctrls, jobject tracking, jobject feed) {
    float head[3] = {0, 0, 0};
    if (tracking != NULL) read_floats(env, get_obj(env, tracking, "position", "[F"), head, 3);
    int n = ctrls == NULL ? 0 : (*env)->GetArrayLength(env, ctrls);
    jclass c = (*env)->FindClass(env, PKG "data/NxrCtrlData");
    jobjectArray out = (*env)->NewObjectArray(env, n, c, NULL);
    for (int i = 0; i < n; i++) {
        float pos[3], q[4];
        read_pose(env, (*env)->GetObjectArrayElement(env, ctrls, i), pos, q);
        for (int k = 0; k < 3; k++) pos[k] += head[k];
        jobject o = new_obj(env, PKG "data/NxrCtrlData");
        set_obj(env, o, "position", "[F", floats(env, pos, 3));
        set_obj(env, o, "quaternion", "[F", floats(env, q, 4));
        (*env)->SetObjectArrayElement(env, out, i, o);
    }
    return out;
}

/* Row-major 3x3 rotation matrix of a quaternion (x, y, z, w). */
static void to_matrix(JNIEnv *env, jfloatArray quaternion, float *m) {
    float q[4] = {0, 0, 0, 1};
    read_floats(env, quaternion, q, 4);
    float x = q[0], y = q[1], z = q[2], w = q[3];
    float r[9] = {1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w),
                  2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w),
                  2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y)};
    memcpy(m, r, sizeof r);
}

/* Turns a 3x3 matrix by degrees about axis 0 (x), 1 (y) or 2 (z); h is not used here. */
static jfloatArray rotate(JNIEnv *env, const float *m, jint axis, jfloat degrees) {
    float c = cosf(degrees * (float) M_PI / 180), s = sinf(degrees * (float) M_PI / 180), r[9] = {0}, out[9];
    int a = (axis % 3 + 3) % 3, b = (a + 1) % 3, d = (a + 2) % 3;
    r[a * 3 + a] = 1;
    r[b * 3 + b] = c, r[b * 3 + d] = -s;
    r[d * 3 + b] = s, r[d * 3 + d] = c;
    for (int i = 0; i < 3; i++)
        for (int j = 0; j < 3; j++)
            out[i * 3 + j] = r[i * 3] * m[j] + r[i * 3 + 1] * m[3 + j] + r[i * 3 + 2] * m[6 + j];
    return floats(env, out, 9);
}

U(jfloatArray, quaternion2Rotation)(JNIEnv *env, jclass cls, jfloatArray quaternion) {
    float m[9];
    to_matrix(env, quaternion, m);
    return floats(env, m, 9);
}

U(jfloatArray, rotateRotationFromQuaternion)(JNIEnv *env, jclass cls, jfloatArray quaternion, jint w, jfloat l, jint h) {
    float m[9];
    to_matrix(env, quaternion, m);
    return rotate(env, m, w, l);
}

U(jfloatArray, rotateRotation)(JNIEnv *env, jclass cls, jfloatArray rotations, jint w, jfloat l, jint h) {
    float m[9] = {1, 0, 0, 0, 1, 0, 0, 0, 1};
    read_floats(env, rotations, m, 9);
    return rotate(env, m, w, l);
}
