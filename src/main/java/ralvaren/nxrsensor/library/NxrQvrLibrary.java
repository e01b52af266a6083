/*
 * Binds Java to the native library nxrsensor_qvr_library and exposes its calls as static native
 * methods: camera client, camera device, camera helper, service client, plugin data and service
 * plugin. Six kinds of callback share one pattern. A public static registration method stores its
 * listener in a static field, then calls the private native overload of the same name, which takes
 * no listener. Each package-private instance handler reads the matching field, turns its int code
 * into an enum constant by declared position, and passes it with any extra arguments to that
 * listener.
 */
package ralvaren.nxrsensor.library;

import ralvaren.nxrsensor.library.listener.qvr.OnCameraClientNotificationListener;
import ralvaren.nxrsensor.library.listener.qvr.OnCameraClientStatusListener;
import ralvaren.nxrsensor.library.listener.qvr.OnCameraDeviceNotificationListener;
import ralvaren.nxrsensor.library.listener.qvr.OnCameraStatusListener;
import ralvaren.nxrsensor.library.listener.qvr.OnClientNotificationListener;
import ralvaren.nxrsensor.library.listener.qvr.OnClientStatusListener;
import ralvaren.nxrsensor.library.qvr.QvrCamClientNotification;
import ralvaren.nxrsensor.library.qvr.QvrCamClientStatus;
import ralvaren.nxrsensor.library.qvr.QvrCamDeviceNotification;
import ralvaren.nxrsensor.library.qvr.QvrCamStatus;
import ralvaren.nxrsensor.library.qvr.QvrClientNotification;
import ralvaren.nxrsensor.library.qvr.QvrClientStatus;
import ralvaren.nxrsensor.library.qvr.QvrEyeTrackingData;
import ralvaren.nxrsensor.library.qvr.QvrFrame;
import ralvaren.nxrsensor.library.qvr.QvrHeadTrackingData;
import ralvaren.nxrsensor.library.qvr.QvrHwTransform;
import ralvaren.nxrsensor.library.qvr.QvrPerfLevel;
import ralvaren.nxrsensor.library.qvr.QvrPluginInfo;
import ralvaren.nxrsensor.library.qvr.QvrPluginParam;
import ralvaren.nxrsensor.library.qvr.QvrRingBufferDesc;
import ralvaren.nxrsensor.library.qvr.QvrSensorRawData;
import ralvaren.nxrsensor.library.qvr.QvrTrackingModes;
import ralvaren.nxrsensor.library.qvr.QvrTs;

public class NxrQvrLibrary {

    static {
        // Runs once, when the class is initialized, so the library is loaded before any native
        // method here is bound. If the library cannot be found, initialization fails with
        // UnsatisfiedLinkError, and later uses of the class fail as well.
        System.loadLibrary("nxrsensor_qvr_library");
    }

    /**
     * Created on the first getInstance call and returned unchanged after that. The handlers are
     * instance methods, so an instance is needed to call them, while the listeners they read are
     * static and shared.
     */
    private static NxrQvrLibrary self;

    public static NxrQvrLibrary getInstance() {
        if (self == null) {
            self = new NxrQvrLibrary();
        }
        return self;
    }

    /**
     * Holds the single camera client status listener. A new registration replaces it, and
     * registering null makes onCameraClientStatus skip forwarding.
     */
    private static OnCameraClientStatusListener onCameraClientStatusListener;

    /**
     * The status code indexes QvrCamClientStatus.values(), so 0 gives the first declared constant.
     * A negative code, or one at or past the number of constants, throws
     * ArrayIndexOutOfBoundsException before the listener runs.
     */
    void onCameraClientStatus(int status) {
        // Reads the static field once into a local, so a re-registration between the null check
        // and the call cannot leave a null reference to be invoked.
        OnCameraClientStatusListener listener = onCameraClientStatusListener;
        if (listener != null) {
            listener.onCameraClientStatus(QvrCamClientStatus.values()[status]);
        }
    }

    /**
     * Shared by all notification types. Registering again with another type replaces the listener
     * given for the first, so one listener receives every type forwarded here.
     */
    private static OnCameraClientNotificationListener onCameraClientNotificationListener;

    /**
     * Maps type through QvrCamClientNotification.values() the same way status codes are mapped.
     * params and length are passed on unchanged, and length is not compared with params.length
     * here.
     */
    void onCameraClientNotification(int type, Object[] params, int length) {
        OnCameraClientNotificationListener listener = onCameraClientNotificationListener;
        if (listener != null) {
            listener.onCameraClientNotification(QvrCamClientNotification.values()[type], params, length);
        }
    }

    private static OnCameraStatusListener onCameraStatusListener;

    /**
     * Follows the same null check and index rule as onCameraClientStatus, with codes indexed into
     * QvrCamStatus.
     */
    void onCameraStatus(int status) {
        OnCameraStatusListener listener = onCameraStatusListener;
        if (listener != null) {
            listener.onCameraStatus(QvrCamStatus.values()[status]);
        }
    }

    private static OnCameraDeviceNotificationListener onCameraDeviceNotificationListener;

    /**
     * As in onCameraClientNotification, one stored listener receives every type, indexed into
     * QvrCamDeviceNotification, and params and length go through untouched.
     */
    void onCameraDeviceNotification(int type, Object[] params, int length) {
        OnCameraDeviceNotificationListener listener = onCameraDeviceNotificationListener;
        if (listener != null) {
            listener.onCameraDeviceNotification(QvrCamDeviceNotification.values()[type], params, length);
        }
    }

    private static OnClientStatusListener onClientStatusListener;

    /**
     * Only status is mapped to an enum constant. create_totally and attach_status reach the
     * listener as raw ints.
     */
    void onClientStatus(int status, int create_totally, int attach_status) {
        OnClientStatusListener listener = onClientStatusListener;
        if (listener != null) {
            listener.onClientStatus(QvrClientStatus.values()[status], create_totally, attach_status);
        }
    }

    private static OnClientNotificationListener onClientNotificationListener;

    /**
     * Forwards to the service client notification listener, indexing type into
     * QvrClientNotification with the same range rule as the other handlers.
     */
    void onNotification(int type, Object[] params, int length) {
        OnClientNotificationListener listener = onClientNotificationListener;
        if (listener != null) {
            listener.onNotification(QvrClientNotification.values()[type], params, length);
        }
    }

    /**
     * Stores the listener before the native registration, so a status callback delivered during or
     * right after that call already finds it. The no-argument call resolves to the private native
     * overload, and its int result is returned unchanged.
     */
    public static int NXRCameraClient_SetClientStatusCallback(OnCameraClientStatusListener listener) {
        onCameraClientStatusListener = listener;
        return NXRCameraClient_SetClientStatusCallback();
    }

    /**
     * type goes only to the native registration. The Java side keeps one listener whatever the
     * type.
     */
    public static int NXRCameraClient_RegisterForClientNotification(int type, OnCameraClientNotificationListener listener) {
        onCameraClientNotificationListener = listener;
        return NXRCameraClient_RegisterForClientNotification(type);
    }

    /**
     * Same order as the other registrations: field first, then the private native overload, whose
     * result is returned as is.
     */
    public static int NXRCameraDevice_SetCameraStatusCallback(OnCameraStatusListener listener) {
        onCameraStatusListener = listener;
        return NXRCameraDevice_SetCameraStatusCallback();
    }

    /**
     * Takes no notification type. The listener is stored, then native registration runs, and its
     * result is returned.
     */
    public static int NXRCameraDevice_RegisterForCameraNotification(OnCameraDeviceNotificationListener listener) {
        onCameraDeviceNotificationListener = listener;
        return NXRCameraDevice_RegisterForCameraNotification();
    }

    /**
     * Replaces any earlier service client status listener before registering natively. The native
     * overload's int result is the return value.
     */
    public static int NXRServiceClient_SetClientStatusCallback(OnClientStatusListener listener) {
        onClientStatusListener = listener;
        return NXRServiceClient_SetClientStatusCallback();
    }

    /**
     * As with the camera client variant, the single stored listener serves every type registered
     * through this method.
     */
    public static int NXRServiceClient_RegisterForNotification(int type, OnClientNotificationListener listener) {
        onClientNotificationListener = listener;
        return NXRServiceClient_RegisterForNotification(type);
    }

    /**
     * Functions
     ***/
    public static native boolean NXR_Init();

    public static native void NXR_Deinit();

    public static native int NXRCameraClient_GetVersion();

    public static native int NXRCameraClient_Create();

    public static native int NXRCameraClient_CreateWithKey(String key);

    public static native void NXRCameraClient_Destroy();

    /**
     * Private overload reached only through the public listener-taking method of the same name,
     * which fills the static field first.
     */
    private static native int NXRCameraClient_SetClientStatusCallback();

    public static native int NXRCameraClient_AttachCamera(String usageString);

    public static native int NXRCameraClient_AttachCameraWithParams(String usageString, QvrPluginParam[] parameters);

    public static native int NXRCameraClient_InitRingBufferData(int bufferCount);

    public static native int NXRCameraClient_WriteRingBufferData(int bufferIndex, Object[] outData);

    public static native String NXRCameraClient_GetParam(String paramString);

    public static native int NXRCameraClient_SetParam(String paramString, String param);

    /**
     * Private overload reached through the public method that also takes a listener.
     */
    private static native int NXRCameraClient_RegisterForClientNotification(int notificationType);

    public static native void NXRCameraDevice_DetachCamera();

    public static native int NXRCameraDevice_GetCameraState();

    /**
     * Private overload reached through NXRCameraDevice_SetCameraStatusCallback(listener).
     */
    private static native int NXRCameraDevice_SetCameraStatusCallback();

    public static native String NXRCameraDevice_GetParam(String paramString);

    public static native int NXRCameraDevice_SetParam(String paramString, String param);

    public static native int NXRCameraDevice_GetParamNum(String paramString, int memberIndex, int testFps, String paramNum);

    public static native int NXRCameraDevice_SetParamNum(String paramString, int memberIndex, int checkAeLockSupported, String paramNum);

    public static native int NXRCameraDevice_Start();

    public static native int NXRCameraDevice_Stop();

    public static native int NXRCameraDevice_SetExposureAndGain(long exposure, int gain);

    public static native int NXRCameraDevice_GetCurrentFrameNumber();

    public static native QvrFrame NXRCameraDevice_GetFrame(int mode, int timeout, int leave);

    public static native int NXRCameraDevice_ReleaseFrame(int frameNumber);

    public static native int NXRCameraDevice_SetCropRegion(int cameraViewW, int cameraViewH, int rotation, int centerX, int centerY, int targetViewW, int targetViewH, int pad);

    public static native int NXRCameraDevice_SetGammaCorrectionValue(float gamma);

    /**
     * Private overload reached through NXRCameraDevice_RegisterForCameraNotification(listener).
     */
    private static native int NXRCameraDevice_RegisterForCameraNotification();

    public static native String NXRCameraHelper_ShowState(int state);

    public static native String NXRCameraHelper_ShowCamError(int errcode);

    /**
     * Private overload reached through NXRServiceClient_SetClientStatusCallback(listener).
     */
    private static native int NXRServiceClient_SetClientStatusCallback();

    public static native int NXRServiceClient_GetVRMode();

    public static native QvrTrackingModes NXRServiceClient_GetTrackingMode();

    public static native int NXRServiceClient_SetTrackingMode(int trackingMode);

    public static native int NXRServiceClient_SetThreadPriority(int type, int policy, int threadId);

    public static native String NXRServiceClient_GetParam(String paramString);

    public static native int NXRServiceClient_SetParam(String paramString, String param);

    public static native QvrHeadTrackingData NXRServiceClient_GetHeadTrackingData();

    public static native int NXRServiceClient_SetDisplayInterruptCapture(int displayIntrType, int enable);

    public static native int NXRServiceClient_SetThreadAttributesByType(int nxrTrackingThreadType, int priority);

    public static native int NXRServiceClient_SetOperatingLevel(QvrPerfLevel[] perfLevels, String subLevel, int perfLevelCount);

    public static native QvrTrackingModes NXRServiceClient_GetEyeTrackingMode();

    public static native int NXRServiceClient_SetEyeTrackingMode(int trackingMode);

    public static native int NXRServiceClient_SetDisplayInterruptConfig(int captureFrq, Object[] config);

    public static native QvrSensorRawData NXRServiceClient_GetSensorRawData();

    public static native QvrRingBufferDesc NXRServiceClient_GetRingBufferDescriptor(int ringBufferType);

    public static native QvrHeadTrackingData NXRServiceClient_GetHistoricalHeadTrackingData(long timestampNs);

    public static native QvrTs NXRServiceClient_GetDisplayInterruptTimestamp(int timeoutMs);

    /**
     * Private overload reached through NXRServiceClient_RegisterForNotification(type, listener).
     */
    private static native int NXRServiceClient_RegisterForNotification(int notificationType);

    public static native QvrEyeTrackingData NXRServiceClient_GetEyeTrackingData(long timestampNs);

    public static native int NXRServiceClient_ActivePredictedHeadTrackingPoseElement(long timestampNs);

    public static native int NXRServiceClient_SetTransformationMatrix(int type, float[] matrix);

    public static native QvrHwTransform[] NXRServiceClient_GetHwTransforms();

    public static native QvrHwTransform NXRServiceClient_GetHwTransform();

    public static native int NXRServiceClient_GetPluginDataHandle(String pluginName);

    public static native void NXRServiceClient_ReleasePluginDataHandle();

    public static native QvrPluginInfo NXRPluginData_GetPluginDataInfo();

    public static native byte[] NXRPluginData_GetData(String name, int offset, int sizeMax);

    public static native int NXRPluginData_SetData(String name, int offset, String data, int dataSize);

    public static native byte[] NXRServicePlugin_GetData(String name, int offset, int sizeMax);

    public static native int NXRServicePlugin_SetData(String name, int offset, String data, int dataSize);

    public static native int NXRServicePlugin_Create(QvrPluginParam[] params, QvrHwTransform[] hwTransforms);

    public static native void NXRServicePlugin_Destroy();

    public static native void NXRServicePluginCallbacks_NotifyError(int error_code, long error_data);

    public static native int NXRServicePlugin_Init(String params);

    public static native int NXRServicePlugin_Deinit();

    public static native int NXRServicePlugin_Start();

    public static native int NXRServicePlugin_Stop();

    public static native int NXRServicePlugin_SetTransform(QvrHwTransform hwTransform);

    public static native String NXRServicePlugin_GetParam(String paramString);

    public static native int NXRServicePlugin_SetParam(String paramString, String param);
}
