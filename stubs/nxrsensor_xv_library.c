/*
 * Plain stand-in for the headset's nxrsensor_xv_library, the native side of NxrXvLibrary. The device
 * stays at the origin; each register or start call hands its callback one result built from its
 * arguments, on the calling thread, and what is set (parameters, tags map, descriptor...) comes back.
 */
#include "nxr_stub.h"

#define X(ret, name) NATIVE(NxrXvLibrary, ret, name)
#define DATA PKG "data/"

static int streams, skeletons, gestures, source, external;
static float accel[3], gyro[3], mag[3];
static char *descriptor, *model, *config_path;
static jbyte hid[256];
static int hid_len, log_level;

/* The tags map of setTagsMap, which every tag detection reports. */
static int tag_count, tag_ids[32];
static float tag_pos[32][3], tag_q[32][4];

static jobject pose(JNIEnv *env, jlong ts) { return tracking(env, DATA "NxrTrackingData", ts, ORIGIN, IDENTITY); }

/* A width x height image of one byte a pixel, every byte the given value. */
static jobject image(JNIEnv *env, const char *cls, int width, int height, int value) {
    jbyte px[64];
    memset(px, value, sizeof px);
    jobject o = new_obj(env, cls);
    set_int(env, o, "width", width);
    set_int(env, o, "height", height);
    set_obj(env, o, "data", "[B", bytes(env, px, width * height));
    return o;
}

static jobject point(JNIEnv *env, double x, double y, double z) {
    jobject p = new_obj(env, DATA "NxrPointD");
    jclass c = (*env)->GetObjectClass(env, p);
    (*env)->SetDoubleField(env, p, (*env)->GetFieldID(env, c, "x", "D"), x);
    (*env)->SetDoubleField(env, p, (*env)->GetFieldID(env, c, "y", "D"), y);
    (*env)->SetDoubleField(env, p, (*env)->GetFieldID(env, c, "z", "D"), z);
    return p;
}

static jobjectArray points(JNIEnv *env, int n) {
    return (*env)->NewObjectArray(env, n, (*env)->FindClass(env, DATA "NxrPointD"), NULL);
}

static jobjectArray tags(JNIEnv *env) {
    jobjectArray a = (*env)->NewObjectArray(env, tag_count, (*env)->FindClass(env, DATA "TagDetection"), NULL);
    for (int i = 0; i < tag_count; i++) {
        jobject t = new_obj(env, DATA "TagDetection");
        set_int(env, t, "tagId", tag_ids[i]);
        set_obj(env, t, "pose", "L" DATA "NxrTrackingData;", tracking(env, DATA "NxrTrackingData", 0, tag_pos[i], tag_q[i]));
        (*env)->SetObjectArrayElement(env, a, i, t);
    }
    return a;
}

static jobject detect_data(JNIEnv *env) {
    jobject o = new_obj(env, DATA "NxrDetectData");
    set_obj(env, o, "tags", "[L" DATA "TagDetection;", tags(env));
    return o;
}

/* Reads a file, and writes what it read to copy unless that is NULL; -1 when either fails. */
static long copy_file(const char *path, const char *copy) {
    FILE *in = path == NULL ? NULL : fopen(path, "rb");
    if (in == NULL) return -1;
    char buf[4096];
    long size = 0;
    size_t n;
    FILE *out = copy == NULL ? NULL : fopen(copy, "wb");
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
        size += n;
        if (out != NULL) fwrite(buf, 1, n, out);
    }
    fclose(in);
    if (copy == NULL) return size;
    return out != NULL && fclose(out) == 0 ? size : -1;
}

static long file_size(JNIEnv *env, jstring path) {
    char *p = cstr(env, path);
    long size = copy_file(p, NULL);
    free(p);
    return size;
}

/* Copies what was written into the read buffer. */
static jboolean echo(JNIEnv *env, jbyteArray data, jint write_len, jbyteArray read, jint read_len) {
    if (data == NULL || read == NULL) return JNI_FALSE;
    int n = write_len < read_len ? write_len : read_len;
    if (n > (*env)->GetArrayLength(env, data)) n = (*env)->GetArrayLength(env, data);
    if (n > (*env)->GetArrayLength(env, read)) n = (*env)->GetArrayLength(env, read);
    jbyte *buf = malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, data, 0, n, buf);
    (*env)->SetByteArrayRegion(env, read, 0, n, buf);
    free(buf);
    return JNI_TRUE;
}

/* Ends what was started under a bit of a mask; false if it wasn't started. */
static jboolean stop(int *started, int bit) {
    jboolean was = (*started >> bit) & 1;
    *started &= ~(1 << bit);
    return was;
}

static jboolean both_read(JNIEnv *env, jstring a, jstring b) { return file_size(env, a) >= 0 && file_size(env, b) >= 0; }

static void keep(JNIEnv *env, char **field, jstring value) {
    free(*field);
    *field = cstr(env, value);
}

X(jboolean, init)(JNIEnv *env, jobject self) { return JNI_TRUE; }
X(void, uninit)(JNIEnv *env, jobject self) {}

/* Streams: a 2x2 image whose bytes are the stream type. */
X(jboolean, startStreaming)(JNIEnv *env, jobject self, jint type) {
    streams |= 1 << type;
    call(env, self, "onStreamData", "(IL" DATA "NxrStreamData;)V", type, image(env, DATA "NxrStreamData", 2, 2, type));
    return JNI_TRUE;
}

X(jboolean, startStreamingV2)(JNIEnv *env, jobject self, jint type) {
    streams |= 1 << type;
    call(env, self, "onStream", "(IL" DATA "NxrStream;)V", type, image(env, DATA "NxrStream", 2, 2, type));
    return JNI_TRUE;
}

X(jboolean, stopStreaming)(JNIEnv *env, jobject self, jint type) { return stop(&streams, type); }

/* Maps */
X(jboolean, switchToCslam)(JNIEnv *env, jobject self) { return JNI_TRUE; }

X(jboolean, saveMapAndSwitchToCslam)(JNIEnv *env, jobject self, jstring path) {
    char *p = cstr(env, path);
    FILE *f = p == NULL ? NULL : fopen(p, "w");
    free(p);
    if (f == NULL) return JNI_FALSE;
    fprintf(f, "nxr map\ntags %d\n", tag_count);
    return fclose(f) == 0;
}

/* Progress 100, then status 1 (loaded) and a quality that grows with the map's size, up to 100. */
X(jboolean, loadMapAndSwitchToCslam)(JNIEnv *env, jobject self, jstring path) {
    long size = file_size(env, path);
    if (size < 0) return JNI_FALSE;
    call(env, self, "onMapPercent", "(F)V", 100.0f);
    call(env, self, "onMapStatusAndQuality", "(II)V", 1, (int) (size < 100 ? size : 100));
    return JNI_TRUE;
}

X(jboolean, extract3dPointsFromMap)(JNIEnv *env, jobject self, jstring map, jstring cloud) {
    char *from = cstr(env, map), *to = cstr(env, cloud);
    long size = to == NULL ? -1 : copy_file(from, to);
    free(from);
    free(to);
    return size >= 0;
}

X(jint, redefineMapCoordinateFromTag)(JNIEnv *env, jobject self, jstring map, jstring tagMap) {
    return both_read(env, map, tagMap) ? 0 : -1;
}

X(jint, redefineMapCoordinateFromTag2)(JNIEnv *env, jobject self, jstring map, jstring tagMap, jdouble size) {
    return both_read(env, map, tagMap) ? 0 : -1;
}

X(jint, registerMapCallback)(JNIEnv *env, jobject self) {
    jobjectArray map = points(env, 1);
    (*env)->SetObjectArrayElement(env, map, 0, point(env, 0, 0, 0));
    call(env, self, "onMap", "([L" DATA "NxrPointD;)V", map);
    return new_id();
}

X(jboolean, unregisterMapCallback)(JNIEnv *env, jobject self, jint id) { return known_id(id); }

/* Planes: the plane's id is the one stopPlaneDetection takes. */
static void plane(JNIEnv *env, jobject self, int type) {
    float normal[2][3] = {{0, 1, 0}, {0, 0, 1}};
    jobject o = new_obj(env, DATA "NxrPlaneData");
    jobjectArray corners = points(env, 4);
    for (int i = 0; i < 4; i++)
        (*env)->SetObjectArrayElement(env, corners, i, type == 0 ? point(env, i & 1, 0, i >> 1) : point(env, i & 1, i >> 1, 0));
    set_int(env, o, "id", new_id());
    set_obj(env, o, "normal", "[F", floats(env, normal[type == 0 ? 0 : 1], 3));
    set_obj(env, o, "points", "[L" DATA "NxrPointD;", corners);
    call(env, self, "onPlane", "(L" DATA "NxrPlaneData;)V", o);
}

X(jboolean, startPlaneDetect)(JNIEnv *env, jobject self) { plane(env, self, 0); return JNI_TRUE; }
X(jboolean, stopPlaneDetect)(JNIEnv *env, jobject self) { return JNI_TRUE; }
X(jboolean, startPlaneDetection)(JNIEnv *env, jobject self, jint type) { plane(env, self, type); return JNI_TRUE; }
X(jboolean, stopPlaneDetection)(JNIEnv *env, jobject self, jint id) { return known_id(id); }

/* Tags */
X(void, setTagsMap)(JNIEnv *env, jobject self, jstring mapId, jdouble size, jintArray ids, jobjectArray poses) {
    int n = ids == NULL ? 0 : (*env)->GetArrayLength(env, ids);
    if (n > 32) n = 32;
    if (poses != NULL && (*env)->GetArrayLength(env, poses) < n) n = (*env)->GetArrayLength(env, poses);
    if (n > 0) (*env)->GetIntArrayRegion(env, ids, 0, n, tag_ids);
    for (int i = 0; i < n; i++)
        read_pose(env, poses == NULL ? NULL : (*env)->GetObjectArrayElement(env, poses, i), tag_pos[i], tag_q[i]);
    tag_count = n;
}

X(jobject, detectTag)(JNIEnv *env, jobject self) { return detect_data(env); }
X(jobject, detectTag2)(JNIEnv *env, jobject self, jdouble size) { return detect_data(env); }
X(jobjectArray, detectTags)(JNIEnv *env, jobject self, jstring path, jdouble size) { return tags(env); }

X(jint, registerDetectTagCallback)(JNIEnv *env, jobject self, jdouble size, jint rate) {
    call(env, self, "onDetectData", "(L" DATA "NxrDetectData;)V", detect_data(env));
    return new_id();
}

X(void, unregisterDetectTagCallback)(JNIEnv *env, jobject self, jint id) {}

X(jstring, startTagDetector)(JNIEnv *env, jobject self, jstring path, jdouble width, jdouble height) {
    char id[16];
    snprintf(id, sizeof id, "%d", new_id());
    return (*env)->NewStringUTF(env, id);
}

static jboolean known_sensor(JNIEnv *env, jstring sensor) {
    char *s = cstr(env, sensor);
    jboolean known = s != NULL && known_id(atoi(s));
    free(s);
    return known;
}

X(jboolean, stopTagDetector)(JNIEnv *env, jobject self, jstring sensor) { return known_sensor(env, sensor); }

X(jobjectArray, getTagDetections)(JNIEnv *env, jobject self, jstring sensor) {
    return known_sensor(env, sensor) ? tags(env) : NULL;
}

X(jobject, getTrackingDataInTagsMap)(JNIEnv *env, jobject self, jdouble ts) { return pose(env, (jlong) ts); }

/* Hand tracking: 21 joints a hand at (hand, joint, task id). */
X(jboolean, startSkeleton)(JNIEnv *env, jobject self, jint task) {
    jobjectArray hands = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "[L" DATA "NxrPointD;"), NULL);
    for (int h = 0; h < 2; h++) {
        jobjectArray joints = points(env, 21);
        for (int j = 0; j < 21; j++) (*env)->SetObjectArrayElement(env, joints, j, point(env, h, j, task));
        (*env)->SetObjectArrayElement(env, hands, h, joints);
    }
    jobject o = new_obj(env, DATA "NxrSkeleton");
    set_obj(env, o, "joints", "[[L" DATA "NxrPointD;", hands);
    skeletons |= 1 << task;
    call(env, self, "onSkeleton", "(L" DATA "NxrSkeleton;)V", o);
    return JNI_TRUE;
}

X(jboolean, stopSkeleton)(JNIEnv *env, jobject self, jint task) { return stop(&skeletons, task); }

X(jboolean, startGesture)(JNIEnv *env, jobject self, jint task) {
    jint both[2] = {task, task};
    jintArray type = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, type, 0, 2, both);
    jobject o = new_obj(env, DATA "NxrGesture");
    set_obj(env, o, "type", "[I", type);
    gestures |= 1 << task;
    call(env, self, "onGesture", "(L" DATA "NxrGesture;)V", o);
    return JNI_TRUE;
}

X(jboolean, stopGesture)(JNIEnv *env, jobject self, jint task) { return stop(&gestures, task); }

X(jboolean, setDescriptor)(JNIEnv *env, jobject self, jstring name) { keep(env, &descriptor, name); return JNI_TRUE; }
X(jboolean, setModel)(JNIEnv *env, jobject self, jstring name) { keep(env, &model, name); return JNI_TRUE; }
X(jboolean, setSource)(JNIEnv *env, jobject self, jint task) { source = task; return JNI_TRUE; }
X(jint, getSource)(JNIEnv *env, jobject self) { return source; }

X(jobject, getDescriptor)(JNIEnv *env, jobject self) {
    if (descriptor == NULL) return NULL;
    jobject o = new_obj(env, DATA "Descriptor");
    set_obj(env, o, "name", "Ljava/lang/String;", (*env)->NewStringUTF(env, descriptor));
    return o;
}

/* Pose, IMU, orientation and events */
X(void, registerPoseCallback)(JNIEnv *env, jobject self) {
    call(env, self, "onPose", "(L" DATA "NxrTrackingData;)V", pose(env, 0));
}

X(void, registerOrientationCallback)(JNIEnv *env, jobject self) {
    call(env, self, "onOrientation", "(L" DATA "NxrTrackingData;)V", pose(env, 0));
}

/* The IMU sample is the last external data while that is enabled, else zero. */
X(void, registerImuCallback)(JNIEnv *env, jobject self) {
    jobject o = new_obj(env, DATA "NxrRawData");
    set_obj(env, o, "accel", "[F", floats(env, accel, 3));
    set_obj(env, o, "gyro", "[F", floats(env, gyro, 3));
    set_obj(env, o, "mag", "[F", floats(env, mag, 3));
    call(env, self, "onImu", "(L" DATA "NxrRawData;)V", o);
}

X(void, registerEventCallback)(JNIEnv *env, jobject self) { call(env, self, "onEvent", "(II)V", 0, 1); }

X(void, enableExternalData)(JNIEnv *env, jobject self, jboolean enable) { external = enable; }

X(void, updateExternalData)(JNIEnv *env, jobject self, jfloatArray a, jfloatArray g, jfloatArray m) {
    if (!external) return;
    read_floats(env, a, accel, 3);
    read_floats(env, g, gyro, 3);
    read_floats(env, m, mag, 3);
}

X(jobject, getTrackingDataAt)(JNIEnv *env, jobject self, jlong ts) { return pose(env, ts); }
X(jobject, get3dof)(JNIEnv *env, jobject self, jdouble ts) { return pose(env, (jlong) ts); }
X(jobject, get3dofAt)(JNIEnv *env, jobject self, jdouble ts) { return pose(env, (jlong) ts); }

/* Calibrations: K is (fx, fy, cx, cy), rotation a row-major 3x3 matrix, translation in metres. */
static const double EYE[9] = {1, 0, 0, 0, 1, 0, 0, 0, 1};

static jobjectArray rows(JNIEnv *env, int n) {
    return (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "[D"), NULL);
}

static jobject stereo(JNIEnv *env, const char *cls, double f, double cx, double cy) {
    jobjectArray k = rows(env, 2), r = rows(env, 2), t = rows(env, 2);
    for (int i = 0; i < 2; i++) {
        double ki[4] = {f, f, cx, cy}, ti[3] = {i == 0 ? -0.032 : 0.032, 0, 0};
        (*env)->SetObjectArrayElement(env, k, i, doubles(env, ki, 4));
        (*env)->SetObjectArrayElement(env, r, i, doubles(env, EYE, 9));
        (*env)->SetObjectArrayElement(env, t, i, doubles(env, ti, 3));
    }
    jobject o = new_obj(env, cls);
    set_obj(env, o, "K", "[[D", k);
    set_obj(env, o, "rotation", "[[D", r);
    set_obj(env, o, "translation", "[[D", t);
    return o;
}

X(jobject, readStereoFisheyesCalibration)(JNIEnv *env, jobject self, jint type) {
    return stereo(env, PKG "calibration/FishEyeCalibration", 280, 320, 240);
}

X(jobject, readStereoFisheyesPDMCalibration)(JNIEnv *env, jobject self) {
    return stereo(env, PKG "calibration/FishEyeCalibration", 280, 320, 240);
}

X(jobject, readDisplayCalibration)(JNIEnv *env, jobject self) {
    return stereo(env, PKG "calibration/DisplayCalibration", 1000, 960, 540);
}

/* One K for each RgbResolution, scaled with its width and height. */
X(jobject, readRgbCalibration)(JNIEnv *env, jobject self) {
    static const int size[3][2] = {{1920, 1080}, {1280, 720}, {640, 480}};
    jobjectArray k = rows(env, 3);
    for (int i = 0; i < 3; i++) {
        double ki[4] = {size[i][0] * 0.75, size[i][0] * 0.75, size[i][0] / 2.0, size[i][1] / 2.0};
        (*env)->SetObjectArrayElement(env, k, i, doubles(env, ki, 4));
    }
    jobject o = new_obj(env, PKG "calibration/RgbCalibration");
    set_obj(env, o, "K", "[[D", k);
    return o;
}

X(jobject, readTofCalibration)(JNIEnv *env, jobject self) {
    double k[4] = {210, 210, 112, 86}, t[3] = {0.01, 0, 0};
    jobject o = new_obj(env, PKG "calibration/TofCalibration");
    set_obj(env, o, "K", "[D", doubles(env, k, 4));
    set_obj(env, o, "rotation", "[D", doubles(env, EYE, 9));
    set_obj(env, o, "translation", "[D", doubles(env, t, 3));
    return o;
}

/* Parameters and settings */
X(void, setParameterIA)(JNIEnv *env, jobject self, jint id, jintArray v, jint n) { set_param(env, id, v, n); }
X(jintArray, getParameterIA)(JNIEnv *env, jobject self, jint id, jint n) { return get_param(env, id, n); }

/* A control command is kept as the parameter of its id. */
X(jboolean, control)(JNIEnv *env, jobject self, jobject setting) {
    jintArray values = get_obj(env, setting, "values", "[I");
    set_param(env, get_int(env, setting, "cmd"), values, values == NULL ? 0 : (*env)->GetArrayLength(env, values));
    return JNI_TRUE;
}

X(void, setLogLevel)(JNIEnv *env, jobject self, jint level) { log_level = level; }
X(void, setConfigPath)(JNIEnv *env, jobject self, jstring dir) { keep(env, &config_path, dir); }
X(jboolean, isSupportFeature)(JNIEnv *env, jobject self, jint option) { return JNI_TRUE; }
X(jboolean, displayOpen)(JNIEnv *env, jobject self) { return JNI_TRUE; }
X(jboolean, displayClose)(JNIEnv *env, jobject self) { return JNI_TRUE; }

X(jobject, version)(JNIEnv *env, jobject self) {
    jobject o = new_obj(env, DATA "NxrVersion");
    set_int(env, o, "major", 1);
    return o;
}

X(jobjectArray, getXvDeviceInfo)(JNIEnv *env, jobject self) {
    jobject o = new_obj(env, DATA "XvDeviceInfo");
    set_obj(env, o, "serialNumber", "Ljava/lang/String;", (*env)->NewStringUTF(env, "STAND-IN"));
    set_obj(env, o, "version", "Ljava/lang/String;", (*env)->NewStringUTF(env, "1.0.0"));
    jobjectArray a = (*env)->NewObjectArray(env, 1, (*env)->GetObjectClass(env, o), NULL);
    (*env)->SetObjectArrayElement(env, a, 0, o);
    return a;
}

/* Device I/O: what is written is what is read back. */
X(jboolean, hidWrite)(JNIEnv *env, jobject self, jbyteArray data, jint len) {
    if (data == NULL) return JNI_FALSE;
    hid_len = len < 0 ? 0 : len > 256 ? 256 : len;
    if (hid_len > (*env)->GetArrayLength(env, data)) hid_len = (*env)->GetArrayLength(env, data);
    (*env)->GetByteArrayRegion(env, data, 0, hid_len, hid);
    return JNI_TRUE;
}

X(jboolean, hidRead)(JNIEnv *env, jobject self, jbyteArray data, jint len) {
    if (data == NULL) return JNI_FALSE;
    int n = len < hid_len ? len : hid_len;
    if (n > (*env)->GetArrayLength(env, data)) n = (*env)->GetArrayLength(env, data);
    (*env)->SetByteArrayRegion(env, data, 0, n < 0 ? 0 : n, hid);
    return JNI_TRUE;
}

X(jboolean, hidWriteAndRead)(JNIEnv *env, jobject self, jbyteArray d, jint wl, jbyteArray r, jint rl) { return echo(env, d, wl, r, rl); }
X(jboolean, uvcWriteAndRead)(JNIEnv *env, jobject self, jbyteArray d, jint wl, jbyteArray r, jint rl) { return echo(env, d, wl, r, rl); }
X(jboolean, vscWriteAndRead)(JNIEnv *env, jobject self, jbyteArray d, jint wl, jbyteArray r, jint rl) { return echo(env, d, wl, r, rl); }

/* Depth: one point a pixel at (column, row, depth byte). */
X(jint, registerColorDepthImageCallback)(JNIEnv *env, jobject self) {
    call(env, self, "onColorDepthImage", "(L" DATA "NxrStreamData;)V", image(env, DATA "NxrStreamData", 2, 2, 1));
    return new_id();
}

X(jboolean, unregisterColorDepthImageCallback)(JNIEnv *env, jobject self, jint id) { return known_id(id); }

X(jobject, depthImageToPointCloud)(JNIEnv *env, jobject self, jobject img) {
    int w = get_int(env, img, "width"), h = get_int(env, img, "height");
    jbyteArray data = get_obj(env, img, "data", "[B");
    int len = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    jbyte *depth = len > 0 ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    jobjectArray cloud = points(env, w * h);
    for (int i = 0; i < w * h; i++)
        (*env)->SetObjectArrayElement(env, cloud, i, point(env, i % w, i / w, i < len ? (unsigned char) depth[i] : 0));
    if (depth != NULL) (*env)->ReleaseByteArrayElements(env, data, depth, JNI_ABORT);
    jobject o = new_obj(env, DATA "NxrPointCloud");
    set_obj(env, o, "points", "[L" DATA "NxrPointD;", cloud);
    return o;
}

X(jboolean, sgbmStart)(JNIEnv *env, jobject self, jstring config) {
    call(env, self, "onSgbm", "(L" DATA "NxrStreamData;)V", image(env, DATA "NxrStreamData", 2, 2, 2));
    return JNI_TRUE;
}

X(jboolean, sgbmStop)(JNIEnv *env, jobject self) { return JNI_TRUE; }
X(jboolean, sgbmSetConfig)(JNIEnv *env, jobject self, jstring config) { return JNI_TRUE; }
X(jint, registerSgbmCallback)(JNIEnv *env, jobject self) { return new_id(); }
X(jboolean, unregisterSgbmCallback)(JNIEnv *env, jobject self, jint id) { return known_id(id); }

/* Mic and speaker: the mic hands on 16 bytes of silence. */
X(jboolean, micStart)(JNIEnv *env, jobject self) {
    jbyte silence[16] = {0};
    jobject o = new_obj(env, DATA "NxrMicData");
    set_obj(env, o, "data", "[B", bytes(env, silence, 16));
    call(env, self, "onMic", "(L" DATA "NxrMicData;)V", o);
    return JNI_TRUE;
}

X(jboolean, micStop)(JNIEnv *env, jobject self) { return JNI_TRUE; }
X(jint, registerMicCallback)(JNIEnv *env, jobject self) { return new_id(); }
X(jboolean, unregisterMicCallback)(JNIEnv *env, jobject self, jint id) { return known_id(id); }
X(jboolean, speakerEnable)(JNIEnv *env, jobject self) { return JNI_TRUE; }
X(jboolean, speakerDisable)(JNIEnv *env, jobject self) { return JNI_TRUE; }
X(jint, speakerSend)(JNIEnv *env, jobject self, jbyteArray data, jint len) { return len; }
X(jboolean, speakerPlay)(JNIEnv *env, jobject self, jstring name) { call(env, self, "onSpeaker", "()V"); return JNI_TRUE; }
X(jboolean, speakerPlay2)(JNIEnv *env, jobject self, jbyteArray data, jint len) { call(env, self, "onSpeaker", "()V"); return JNI_TRUE; }
X(jboolean, speakerIsPlaying)(JNIEnv *env, jobject self) { return JNI_FALSE; }
X(jint, registerSpeakerCallback)(JNIEnv *env, jobject self) { return new_id(); }
X(jboolean, unregisterSpeakerCallback)(JNIEnv *env, jobject self, jint id) { return known_id(id); }

/* CNN: one byte, the connection id. */
X(jint, registerCnnRawCallback)(JNIEnv *env, jobject self) {
    jint id = new_id();
    jbyte b = (jbyte) id;
    jobject o = new_obj(env, DATA "NxrCnnRawData");
    set_obj(env, o, "data", "[B", bytes(env, &b, 1));
    call(env, self, "onCnn", "(L" DATA "NxrCnnRawData;)V", o);
    return id;
}

X(jboolean, unregisterCnnRawCallback)(JNIEnv *env, jobject self, jint id) { return known_id(id); }
