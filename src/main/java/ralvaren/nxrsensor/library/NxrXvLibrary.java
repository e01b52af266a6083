package ralvaren.nxrsensor.library;

import android.text.TextUtils;

import ralvaren.nxrsensor.library.calibration.DisplayCalibration;
import ralvaren.nxrsensor.library.calibration.FishEyeCalibration;
import ralvaren.nxrsensor.library.calibration.RgbCalibration;
import ralvaren.nxrsensor.library.calibration.TofCalibration;
import ralvaren.nxrsensor.library.data.Descriptor;
import ralvaren.nxrsensor.library.data.NxrCnnRawData;
import ralvaren.nxrsensor.library.data.NxrDetectData;
import ralvaren.nxrsensor.library.data.NxrDeviceSetting;
import ralvaren.nxrsensor.library.data.NxrGesture;
import ralvaren.nxrsensor.library.data.NxrMicData;
import ralvaren.nxrsensor.library.data.NxrPlaneData;
import ralvaren.nxrsensor.library.data.NxrPointCloud;
import ralvaren.nxrsensor.library.data.NxrPointD;
import ralvaren.nxrsensor.library.data.NxrRawData;
import ralvaren.nxrsensor.library.data.NxrSkeleton;
import ralvaren.nxrsensor.library.data.NxrStream;
import ralvaren.nxrsensor.library.data.NxrStreamData;
import ralvaren.nxrsensor.library.data.NxrTrackingData;
import ralvaren.nxrsensor.library.data.NxrVersion;
import ralvaren.nxrsensor.library.data.TagDetection;
import ralvaren.nxrsensor.library.data.XvDeviceInfo;
import ralvaren.nxrsensor.library.listener.OnCnnRawDataListener;
import ralvaren.nxrsensor.library.listener.OnDetectDataListener;
import ralvaren.nxrsensor.library.listener.OnEventListener;
import ralvaren.nxrsensor.library.listener.OnGestureListener;
import ralvaren.nxrsensor.library.listener.OnMapListener;
import ralvaren.nxrsensor.library.listener.OnMapV2Listener;
import ralvaren.nxrsensor.library.listener.OnMicDataListener;
import ralvaren.nxrsensor.library.listener.OnOrientationListener;
import ralvaren.nxrsensor.library.listener.OnPlaneDetectionListener;
import ralvaren.nxrsensor.library.listener.OnPoseListener;
import ralvaren.nxrsensor.library.listener.OnRawDataListener;
import ralvaren.nxrsensor.library.listener.OnSkeletonListener;
import ralvaren.nxrsensor.library.listener.OnSpeakerListener;
import ralvaren.nxrsensor.library.listener.OnStreamDataListener;
import ralvaren.nxrsensor.library.listener.OnStreamDataV2Listener;
import ralvaren.nxrsensor.library.listener.OnStreamDataV3Listener;
import ralvaren.nxrsensor.library.type.DistanceMode;
import ralvaren.nxrsensor.library.type.Mode;
import ralvaren.nxrsensor.library.type.PlaneType;
import ralvaren.nxrsensor.library.type.RawDataType;
import ralvaren.nxrsensor.library.type.RgbResolution;
import ralvaren.nxrsensor.library.type.SlamMode;
import ralvaren.nxrsensor.library.type.ThermalMode;
import ralvaren.nxrsensor.library.type.TofFPS;
import ralvaren.nxrsensor.library.type.TofStreamMode;
import ralvaren.nxrsensor.library.type.XvGestureType;
import ralvaren.nxrsensor.library.type.XvLogLevel;

/**
 * Function:NXR Native Camera Library
 *  Vision functions such as SLAM, TAG detection etc.
 */

public class NxrXvLibrary {
    private static NxrXvLibrary self;

    static {
        // The native library loads when the class is first used, before any instance exists. If it
        // is missing, UnsatisfiedLinkError is thrown at that point.
        System.loadLibrary("nxrsensor_xv_library");
    }

    private NxrSensorLibrary sensorLibrary;
    private boolean sensorInit = false;

    /**
     * This is a lazily created singleton without synchronization. Concurrent first calls from
     * different threads could each construct an instance.
     */
    public static NxrXvLibrary getInstance() {
        if (null == self) {
            self = new NxrXvLibrary();
        }
        return self;
    }

    /**
     * constructor
     */
    private NxrXvLibrary() {
        // The sensor library is fetched here but only initialised in initLibrary.
        sensorLibrary = NxrSensorLibrary.getInstance();
    }

    /**
     * for call native thread
     * @param detectData Detect datas
     */
    public void onDetectData(NxrDetectData detectData) {
        // Native code calls this method by name on its own thread. Each dispatcher ignores the
        // event while no listener is registered.
        OnDetectDataListener listener = onDetectDataListener;
        if (null != listener) {
            listener.onDetectData(detectData);
        }
    }

    /**
     * for call native thread
     * @param planeData Plane data
     */
    public void onPlane(NxrPlaneData planeData) {
        OnPlaneDetectionListener listener = onPlaneDetectionListener;
        if (null != listener) {
            listener.onPlaneDetected(planeData);
        }
    }

    /**
     * This is called from the native side with mapping progress. It is only delivered while an
     * OnMapListener is set through startSlamWithMap or startRecordMap.
     */
    public void onMapPercent(float percent) {
        OnMapListener listener = onMapListener;
        if (null != listener) {
            listener.onMapPercent(percent);
        }
    }

    /**
     * for call native thread
     * @param mapStatus Status
     * @param quality Quality
     */
    public void onMapStatusAndQuality(int mapStatus, int quality){
        OnMapListener listener = onMapListener;
        if (null != listener) {
            listener.onMapStatusAndQuality(mapStatus,quality);
        }
    }

    /**
     * for call native thread
     * @param rawDataType Raw data type
     * @param data RAW data
     */
    public void onStreamData(int rawDataType,NxrStreamData data) {
        OnStreamDataListener listener = onStreamDataListener;
        if(listener != null) {
            // The native side passes the enum position as an int, so
            // RawDataType.values()[rawDataType] depends on the Java enum order matching the native
            // numbering. Reordering or inserting constants in RawDataType shifts every mapping,
            // and an index outside the enum throws ArrayIndexOutOfBoundsException on the calling
            // native thread.
            listener.onStreamData(RawDataType.values()[rawDataType], data);
        }
    }

    /**
     * for call native thread
     * @param rawDataType Raw data type
     * @param stream Stream
     */
    public void onStream(int rawDataType, NxrStream stream) {
        OnStreamDataV2Listener listener = onStreamDataV2Listener;
        if(null != listener) {
            // Same ordinal contract as onStreamData: the int must be a valid RawDataType position,
            // or the lookup throws before the V2 listener sees the stream.
            listener.onStreamDataV2(RawDataType.values()[rawDataType], stream);
        }
    }

    /**
     * for call native thread
     * @param nxrSkeleton skeleton data
     */
    public void onSkeleton(NxrSkeleton nxrSkeleton) {
        OnSkeletonListener listener = onSkeletonListener;
        if (null != listener) {
            // The two-element joints array is copied into joints0 and joints1 before dispatch.
            // joints must hold at least two entries, or this throws on the native thread. The copy
            // is made only when a listener is set.
            nxrSkeleton.joints0 = nxrSkeleton.joints[0];
            nxrSkeleton.joints1 = nxrSkeleton.joints[1];
            listener.onSkeleton(nxrSkeleton);
        }
    }

    /**
     * for call native thread
     * @param gesture gesture data
     */
    public void onGesture(NxrGesture gesture) {
        OnGestureListener listener = onGestureListener;
        if (null != listener) {
            listener.onGesture(gesture);
        }
    }

    /**
     * for call native thread
     * @param pose Device Pose
     */
    public void onPose(NxrTrackingData pose) {
        OnPoseListener listener = onPoseListener;
        if (null != listener) {
            listener.onPose(pose);
        }
    }

    /**
     * for call native thread
     * @param depthImage Depth Image
     */
    public void onColorDepthImage(NxrStreamData depthImage) {
        OnStreamDataV3Listener listener = onColorDepthImageListener;
        if(null != listener) {
            // Colour depth frames and SGBM frames share the OnStreamDataV3Listener type but use
            // separate fields, so registering one does not replace the other.
            listener.onStreamDataV3(depthImage);
        }
    }

    /**
     * for call native thread
     * @param rawData RAW data
     */
    public void onMic(NxrMicData rawData) {
        OnMicDataListener listener = onMicDataListener;
        if (null != listener) {
            listener.onMic(rawData);
        }
    }

    /**
     * for call native thread
     */
    public void onSpeaker() {
        OnSpeakerListener listener = onSpeakerListener;
        if (null != listener) {
            listener.onSpeaker();
        }
    }

    /**
     * for call native thread
     * @param sgbmImage SGBM
     */
    public void onSgbm(NxrStreamData sgbmImage) {
        OnStreamDataV3Listener listener = onSgbmListener;
        if (null != listener) {
            listener.onStreamDataV3(sgbmImage);
        }
    }

    /**
     * for call native thread
     *
     * @param map3D 3D Map data
     */
    public void onMap(NxrPointD[] map3D) {
        OnMapV2Listener listener = onMapV2Listener;
        if (null != listener) {
            listener.onMapV2(map3D);
        }
    }

    /**
     * for call native thread
     * @param rawData Raw data
     */
    public void onImu(NxrRawData rawData) {
        OnRawDataListener listener = onRawDataListener;
        if(null != listener) {
            listener.onImu(rawData);
        }
    }

    /**
     * for call native thread
     * @param pose Device orientation
     */
    public void onOrientation(NxrTrackingData pose) {
        OnOrientationListener listener = onOrientationListener;
        if (null != listener) {
            listener.onOrientation(pose);
        }
    }

    /**
     * for call native thread
     * @param rawData data
     */
    public void onCnn(NxrCnnRawData rawData) {
        OnCnnRawDataListener listener = onCnnRawDataListener;
        if (null != listener) {
            listener.onCnn(rawData);
        }
    }

    /**
     * for call native thread
     * @param eventType event type
     * @param action Status
     */
    public void onEvent(int eventType, int action) {
        OnEventListener listener = onEventListener;
        if (null != listener) {
            listener.onEvent(eventType, action);
        }
    }

    /**
     * inited native library
     * @return true if the native library was inited
     */
    public boolean initLibrary() {
        // The sensor library is initialised first, and its result is kept in sensorInit. That flag
        // gates switchMode, so the SLAM start and stop calls and startRecordMap do nothing if this
        // step fails. The return value reflects only the XV native init, not the sensor init. The
        // sensor library is fetched again, as uninitLibrary clears it.
        sensorLibrary = NxrSensorLibrary.getInstance();
        sensorInit = sensorLibrary.init();
        return this.init();
    }

    /**
     * uninited native library
     */
    public void uninitLibrary() {
        // The sensor library is shut down before the XV native uninit. Clearing self afterwards
        // means the next getInstance builds a new instance with fresh listener fields. The
        // instance must then be initialised again with initLibrary. A second uninitLibrary finds
        // the sensor library already cleared and shut down.
        if (null != sensorLibrary) {
            sensorLibrary.uninit();
        }

        this.sensorInit = false;
        this.sensorLibrary = null;
        this.uninit();
        self = null;
    }

    /**
     * start get plane data
     * @param onPlaneDetectionListener
     * @return
     */
    public boolean startPlaneDetection(OnPlaneDetectionListener onPlaneDetectionListener) {
        // The listener is set before detection starts so the first plane callback is not dropped.
        // A null listener is allowed; callbacks are then ignored.
        this.onPlaneDetectionListener = onPlaneDetectionListener;
        return this.startPlaneDetect();
    }

    /**
     * stop get plane data
     * @return
     */
    public boolean stopPlaneDetection() {
        // The listener is cleared before native detection stops. A callback that has not yet read
        // the listener is ignored instead of being delivered.
        this.onPlaneDetectionListener = null;
        return this.stopPlaneDetect();
    }

    /**
     * start SLAM
     * @return
     */
    public boolean startSlam() {
        // The result of switchMode is discarded, so this returns true even when the sensor library
        // was never initialised and no switch happened.
        this.switchMode(Mode.MODE_6DOF);
        return true;
    }

    /**
     * stop SLAM
     */
    public void stopSlam() {
        this.switchMode(Mode.MODE_3DOF);
    }

    /**
     *
     * @param mapFile Map path
     * @param onMapListener OnMapListener interface
     * @return true if start success
     */
    public boolean startSlamWithMap(String mapFile, OnMapListener onMapListener) {
        // An empty or null path returns false before any listener or mode change, so a rejected
        // call leaves the current state untouched.
        if (TextUtils.isEmpty(mapFile)) {
            return false;
        }
        this.onMapListener = onMapListener;
        // The listener is stored before the switch so that map progress and status callbacks
        // raised while the map loads reach it. The 6DOF result is ignored; only the load result is
        // returned.
        this.switchMode(Mode.MODE_6DOF);
        return this.loadMapAndSwitchToCslam(mapFile);
    }

    /**
     * start record
     * @param onMapListener
     * @return true
     */
    public boolean startRecordMap(OnMapListener onMapListener) {
        // The mode is first dropped to 3DOF and then raised back to 6DOF, so recording starts from
        // a fresh 6DOF switch rather than continuing a session that is already running.
        this.stopSlam();
        this.onMapListener = onMapListener;
        switchMode(Mode.MODE_6DOF);
        return true;
    }

    public boolean stopRecordMap(String mapFile) {
        //mapFile is null or empty, switch to CSLAM without saving the map
        if (TextUtils.isEmpty(mapFile)) {
            return this.switchToCslam();
        }

        return this.saveMapAndSwitchToCslam(mapFile);
    }

    /**
     * switch tracking mode
     * @param mode Mode such as 3dof or 6dof
     * @return
     */
    public boolean switchMode(Mode mode) {
        if (this.sensorInit && null != this.sensorLibrary) {
            // The device mode is sent as Mode.ordinal(), so the order of Mode constants is part of
            // the native contract. Nothing is sent until initLibrary has set sensorInit to true,
            // and nothing is sent after uninitLibrary has cleared sensorLibrary; in both cases the
            // call returns false.
            return this.sensorLibrary.switchVRMode(mode.ordinal());
        }
        return false;
    }

    /**
     * start stream data
     * @param rawDataType type
     * @param onStreamDataListener OnStreamDataListener
     * @return
     */
    public boolean startStreaming(RawDataType rawDataType, OnStreamDataListener onStreamDataListener) {
        // A single listener field is shared by every stream type, so starting a second type
        // replaces the listener of the first.
        this.onStreamDataListener = onStreamDataListener;

        return this.startStreaming(rawDataType.ordinal());
    }

    /**
     * deprecated
     * @param rawDataType
     * @param onStreamDataV2Listener
     * @return
     */
    @Deprecated
    public boolean startStreamingV2(RawDataType rawDataType,
                                      OnStreamDataV2Listener onStreamDataV2Listener) {
        this.onStreamDataV2Listener = onStreamDataV2Listener;

        return this.startStreamingV2(rawDataType.ordinal());
    }

    /**
     * stop get stream data
     * @param rawDataType type
     * @return
     */
    public boolean stopStreaming(RawDataType rawDataType) {
        // Clearing the listener stops delivery for every raw data type. It is not limited to the
        // type that was stopped, because one listener field serves all streams.
        this.onStreamDataListener = null;
        return this.stopStreaming(rawDataType.ordinal());
    }

    @Deprecated
    public int registerDetectTagCallback(double tag_square_size, int subsample_rate, OnDetectDataListener onDetectDataListener) {
        // The listener is stored before registering, so tag results that arrive straight away are
        // delivered. The int returned is the connection id used by unregisterDetectTagCallback.
        this.onDetectDataListener = onDetectDataListener;
        return this.registerDetectTagCallback(tag_square_size, subsample_rate);
    }

    /**
     *start skeleton tracking
     * @param xvGestureType
     * @param onSkeletonListener
     * @return
     */
    public boolean startSkeleton(XvGestureType xvGestureType,
                                 OnSkeletonListener onSkeletonListener) {
        // The gesture type is sent as its ordinal, so the order of XvGestureType constants must
        // match the native task ids.
        this.onSkeletonListener = onSkeletonListener;
        return this.startSkeleton(xvGestureType.ordinal());
    }

    /**
     * start detect
     * @param xvGestureType
     * @param onGestureListener
     * @return
     */
    public boolean startGesture(XvGestureType xvGestureType,
                                OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
        return this.startGesture(xvGestureType.ordinal());
    }

    /**
     * get slam mode
     * @return
     */
    public SlamMode getSlamMode() {
        int[] mode = getParameterIA(90019, 1);
        if (null != mode) {
            // Only the first element is read, matching the requested length of 1. The value is
            // used as an index into SlamMode.values(), so the SlamMode order must match the native
            // numbering. A null result from the native call falls back to SlamMode.NONE rather
            // than throwing.
            return SlamMode.values()[mode[0]];
        }
        return SlamMode.NONE;
    }

    /**
     * set screen brightness
     * @param brightness Sets the brightness of the screen
     */
    public void setDisplayBrightnessLevel(int brightness) {
        int[] values = new int[1];
        values[0] = brightness;
        // Parameter id 90005 takes a single int. The size argument must equal the array length.
        this.setParameterIA(90005, values, 1);
    }

    /**
     * Sets RGB resolution
     * @param rgbResolution RGB resolution
     */
    public void setRgbResolution(RgbResolution rgbResolution) {
        int[] values = new int[1];
        values[0] = rgbResolution.ordinal();
        // The resolution is sent by ordinal, so the RgbResolution order must match the device's
        // numbering.
        this.setParameterIA(90007, values, 1);
    }

    /**
     * Sets RGB exposure and gain
     * @param exposureMode
     * @param exposureGain
     * @param exposureTime
     */
    public void setRgbExposure(int exposureMode, int exposureGain, int exposureTime) {
        // The order mode, gain, time is the layout read for id 90020. The same three-slot layout
        // is used for ToF (90022) and fisheye (90027) exposure.
        int[] values = new int[3];
        values[0] = exposureMode;
        values[1] = exposureGain;
        values[2] = exposureTime;
        this.setParameterIA(90020, values, 3);
    }

    /**
     * Sets RGB flash brightness
     * @param rgbBrightness brightness level
     */
    public void setRgbBrightnessLevel(int rgbBrightness) {
        int[] values = new int[1];
        values[0] = rgbBrightness;
        this.setParameterIA(90021, values, 1);
    }


    /**
     * set tof exposure
     * @param exposureMode Auto Exposure
     * @param exposureGain  ToF Gain
     * @param exposureTime  ToF Exposure Time
     */
    public void setTofExposure(int exposureMode, int exposureGain, int exposureTime) {
        int[] values = new int[3];
        values[0] = exposureMode;
        values[1] = exposureGain;
        values[2] = exposureTime;
        this.setParameterIA(90022, values, 3);
    }

    /**
     * set ToF flash brightness
     * @param tofBrightness brightness level
     */
    public void setTofBrightnessLevel(int tofBrightness) {
        int[] values = new int[1];
        values[0] = tofBrightness;
        this.setParameterIA(90023, values, 1);
    }

    /**
     * Sets frame rate of pictures
     * @param fps ToF frame rate
     */
    public void setTofFrameRate(TofFPS fps) {
        int[] values = new int[1];
        values[0] = fps.ordinal();
        // The frame rate is passed as the TofFPS ordinal, not as a numeric rate.
        this.setParameterIA(90006, values, 1);
    }

    /**
     * ToF Resolution
     * @param resolution resolution index
     */
    public void setTofResolution(int resolution) {
        int[] values = new int[1];
        values[0] = resolution;
        this.setParameterIA(90024, values, 1);
    }

    /**
     * Set ToF mode
     * @param tofStreamMode ToF stream mode
     */
    public void setTofStreamMode(TofStreamMode tofStreamMode) {
        int[] values = new int[1];
        values[0] = tofStreamMode.ordinal();
        // The TofStreamMode ordinal is sent, so the constant order matters.
        this.setParameterIA(90004, values, 1);
    }

    /**
     *  Set ToF distance mode
     * @param distanceMode distance mode
     */
    public void setTofDistanceMode(DistanceMode distanceMode) {
        int[] values = new int[1];
        values[0] = distanceMode.ordinal();
        // The DistanceMode ordinal is sent, so the constant order matters.
        this.setParameterIA(90025, values, 1);
    }

    /**
     * ToF Projection mode
     * @param tofMode  mode index
     */
    public void setTofMode(int tofMode) {
        int[] values = new int[1];
        values[0] = tofMode;
        this.setParameterIA(90026, values, 1);
    }

    /**
     * Two fisheyes share exposure and gain
     * @param exposureMode exposure mode
     * @param exposureGain  exposure gain
     * @param exposureTime  exposure time
     */
    public void setFishEyeExposure(int exposureMode, int exposureGain, int exposureTime) {
        int[] values = new int[3];
        values[0] = exposureMode;
        values[1] = exposureGain;
        values[2] = exposureTime;
        this.setParameterIA(90027, values, 3);
    }

    /**
     * Sets fisheye flash brightness
     * @param sgbmBrightness brightness level
     */
    public void setFishEyeBrightnessLevel(int sgbmBrightness) {
        int[] values = new int[1];
        values[0] = sgbmBrightness;
        this.setParameterIA(90028, values, 1);
    }

    /**
     *
     * @param leftGain  Left eye camera gain
     * @param leftTime  Left eye camera exposure time
     * @param rightGain  Right eye camera gain
     * @param rightTime Right eye camera exposure time
     */
    public void setEyeTrackingExposure(int leftGain, int leftTime ,int rightGain,int rightTime) {
        // Four slots in the order left gain, left time, right gain, right time, all under id
        // 90001.
        int values[] = new int[4];
        values[0] = leftGain;
        values[1] = leftTime;
        values[2] = rightGain;
        values[3] = rightTime;
        this.setParameterIA(90001, values, 4);
    }

    /**
     * Sets eye tracking LED brightness
     * @param flash eye
     * @param flashIo LED
     * @param flashPwm brightness
     */
    public void setEyeTrackingLedBrightness(int flash, int flashIo, int flashPwm) {
        // Three slots in the order flash, flashIo, flashPwm under id 90002.
        int values[] = new int[3];
        values[0] = flash;
        values[1] = flashIo;
        values[2] = flashPwm;
        this.setParameterIA(90002, values, 3);
    }

    /**
     * SwitchThermalMode
     * @param thermalMode
     */
    public void setThermalMode(ThermalMode thermalMode) {
        int values[] = new int[1];
        // The ThermalMode ordinal is sent, so the constant order matters.
        values[0] = thermalMode.ordinal();
        this.setParameterIA(90029, values, 1);
    }

    /**
     * real init XV
     * @return
     */
    private native boolean init();

    /**
     * real destroy XV
     */
    private native void uninit();

    /**
     * start stream data
     * @param rawDataType Type
     * @return
     */
    private native boolean startStreaming(int rawDataType);

    /**
     * stop stream data
     * @param rawDataType type
     * @return
     */
    private native boolean stopStreaming(int rawDataType);

    private native boolean switchToCslam();
    private native boolean loadMapAndSwitchToCslam(String map_file_path);
    private native boolean saveMapAndSwitchToCslam(String map_file_path);
    private native boolean startPlaneDetect();
    private native boolean stopPlaneDetect();

    /**
     * write MCU Info
     * @param bytes
     * @param length
     * @return
     */
    @Deprecated
    public native boolean hidWrite(byte[] bytes, int length);

    /**
     * read Mcu Info
     * @param bytes
     * @param length
     * @return
     */
    @Deprecated
    public native boolean hidRead(byte[] bytes, int length);

    private native boolean startStreamingV2(int rawDataType);

    public native boolean extract3dPointsFromMap(String originFileName,String dstPointCloudFileName);

    public native int redefineMapCoordinateFromTag(String originFileName,String tagMapFileName);

    public native int redefineMapCoordinateFromTag2(String originMapFileName,String tagMapFileName,double tag_square_size_mm);

    @Deprecated
    public native NxrDetectData detectTag();


    @Deprecated
    public native NxrDetectData detectTag2(double tag_square_size_mm);

    @Deprecated
    private native int registerDetectTagCallback(double tagSquareSizeInMM, int subSampleRate);

    @Deprecated
    public native void unregisterDetectTagCallback(int connectId);

    public native boolean isSupportFeature(int option);

    public native FishEyeCalibration readStereoFisheyesCalibration(int calibrationType);
    public native FishEyeCalibration readStereoFisheyesPDMCalibration();
    public native TofCalibration readTofCalibration();
    public native RgbCalibration readRgbCalibration();
    public native DisplayCalibration readDisplayCalibration();
    public DisplayCalibration readDisplayCalibrations() {
        DisplayCalibration calibration =readDisplayCalibration();
        if(null!=calibration) {
            // The native object exposes K, rotation and translation as arrays. Elements 0 and 1
            // are copied into the flat fields so callers can read them without indexing. Each
            // array must have at least two entries. A null from the native read is passed through
            // unchanged.
            calibration.K0 = calibration.K[0];
            calibration.K1 = calibration.K[1];
            calibration.rotation0 = calibration.rotation[0];
            calibration.rotation1 = calibration.rotation[1];
            calibration.translation0 = calibration.translation[0];
            calibration.translation1 = calibration.translation[1];
        }
        return calibration;
    }

    public RgbCalibration readRgbCalibrations() {
        RgbCalibration calibration =readRgbCalibration();
        if(null!=calibration) {
            // Three K entries are copied here, unlike the two-entry copies used for the display
            // and fisheye calibrations.
            calibration.K0 = calibration.K[0];
            calibration.K1 = calibration.K[1];
            calibration.K2 = calibration.K[2];
        }
        return calibration;
    }

    public FishEyeCalibration readStereoFisheyesCalibrations(int calibrationType) {
        FishEyeCalibration calibration =readStereoFisheyesCalibration(calibrationType);
        if(null!=calibration) {
            // The flat fields are filled from element 0 and element 1 of each array in the same
            // way as for the display calibration. They are only set when the native read returns
            // an object.
            calibration.K0 = calibration.K[0];
            calibration.K1 = calibration.K[1];
            calibration.rotation0 = calibration.rotation[0];
            calibration.rotation1 = calibration.rotation[1];
            calibration.translation0 = calibration.translation[0];
            calibration.translation1 = calibration.translation[1];
        }
        return calibration;
    }
    public FishEyeCalibration readStereoFisheyesPDMCalibrations() {
        FishEyeCalibration calibration =readStereoFisheyesPDMCalibration();
        if(null!=calibration) {
            // This applies the same flattening as readStereoFisheyesCalibrations to the PDM
            // variant.
            calibration.K0 = calibration.K[0];
            calibration.K1 = calibration.K[1];
            calibration.rotation0 = calibration.rotation[0];
            calibration.rotation1 = calibration.rotation[1];
            calibration.translation0 = calibration.translation[0];
            calibration.translation1 = calibration.translation[1];
        }
        return calibration;
    }

    public native boolean hidWriteAndRead(byte[] data, int writeLen, byte[] readData, int readLen);


    public native boolean setDescriptor(String name);

    public native boolean setModel(String model);

    public native boolean setSource(int taskId);
    public native int getSource();
    public native Descriptor getDescriptor();

    private native boolean startSkeleton(int taskId);

    public native boolean stopSkeleton(int taskId);
    private native boolean startGesture(int taskId);
    public native boolean stopGesture(int taskId);

    public native void enableExternalData(boolean enable);

    public native void updateExternalData(float[] accValues, float[] gyroValues, float[] magValues);

    /**
     *
     * @param parameterId parameter id
     * @param values parameter values
     * @param size number of values
     */
    public native void setParameterIA(int parameterId, int[] values, int size);

    public native NxrTrackingData getTrackingDataAt(long timeStamp);

    public native String startTagDetector(String path, double physicalWidth, double physicalHeight);

    public native boolean stopTagDetector(String sensorId);
    public native TagDetection[] getTagDetections(String sensorId);

    public native void setTagsMap(String mapId, double tagSize, int[] tagIds, NxrTrackingData[] tagPoses);
    public native NxrTrackingData getTrackingDataInTagsMap(double timestamp);

    public native XvDeviceInfo[] getXvDeviceInfo();

    public native void setConfigPath(String storageDir);

    private native void registerPoseCallback();
    /**
     * The listener is assigned before the native registration so poses produced right after
     * registering reach it.
     */
    public void registerPoseCallback(OnPoseListener onPoseListener) {
        this.onPoseListener = onPoseListener;
        this.registerPoseCallback();
    }

    /**
     *
     * @return true success
     */
    public native boolean displayOpen();

    /**
     *
     * @return true success
     */
    public native boolean displayClose();

    /**
     *
     * @return connection id
     */
    private native int registerColorDepthImageCallback();
    /**
     * This returns the connection id that unregisterColorDepthImageCallback expects.
     */
    public int registerColorDepthImageCallback(OnStreamDataV3Listener onColorDepthImageListener) {
        this.onColorDepthImageListener = onColorDepthImageListener;

        return this.registerColorDepthImageCallback();
    }

    public native boolean unregisterColorDepthImageCallback(int connectId);

    /**
     *
     * @param imageData
     * @return point cloud of the depth image
     */
    public native NxrPointCloud depthImageToPointCloud(NxrStreamData imageData);

    public native NxrTrackingData get3dof(double timeStamp);
    public native NxrTrackingData get3dofAt(double timeStamp);

    public native boolean micStart();

    public native boolean micStop();

    private native int registerMicCallback();

    /**
     * This returns the connection id for unregisterMicCallback. Capture itself is controlled
     * separately by micStart and micStop.
     */
    public int registerMicCallback(OnMicDataListener onMicDataListener) {
        this.onMicDataListener = onMicDataListener;
        return  this.registerMicCallback();
    }

    public native boolean unregisterMicCallback(int connectId);

    public native boolean speakerEnable();
    public native boolean speakerDisable();
    public native int speakerSend(byte[] bytes,int decLen);
    public native boolean speakerPlay(String testName);
    public native boolean speakerPlay2(byte[] bytes,int len);
    public native boolean speakerIsPlaying();

    private native int registerSpeakerCallback();
    public int registerSpeakerCallback(OnSpeakerListener onSpeakerListener) {
        this.onSpeakerListener = onSpeakerListener;
        return this.registerSpeakerCallback();
    }
    public native boolean unregisterSpeakerCallback(int connectId);

    /**
     *
     * @param eccConfig
     * @return true success
     */
    public native boolean sgbmStart(String eccConfig);
    public native boolean sgbmStop();

    private native int registerSgbmCallback();
    /**
     * The id returned is the one passed to unregisterSgbmCallback. Frames flow only after
     * sgbmStart.
     */
    public int registerSgbmCallback(OnStreamDataV3Listener onSgbmListener) {
        this.onSgbmListener = onSgbmListener;
        return this.registerSgbmCallback();
    }
    public native boolean unregisterSgbmCallback(int connectId);

    public native boolean sgbmSetConfig(String sgbmConfig);

    public native boolean control(NxrDeviceSetting deviceControl);

    public native boolean uvcWriteAndRead(byte[] data,int writeLen,byte[] readData,int readLen);

    public native boolean vscWriteAndRead(byte[] data,int writeLen,byte[] readData,int readLen);

    /**
     *
     * @return library version
     */
    public native NxrVersion version();

    private native void setLogLevel(int logLevel);
    /**
     * The level is sent by ordinal, so XvLogLevel's order must match the native levels.
     */
    public void setLogLevel(XvLogLevel logLevel) {
        this.setLogLevel(logLevel.ordinal());
    }

    private native int registerMapCallback();

    /**
     * Points are delivered through onMap to this listener. The OnMapListener used for progress and
     * status is a separate field.
     */
    public int registerMapCallback(OnMapV2Listener onMapV2Listener) {
        this.onMapV2Listener = onMapV2Listener;
        return registerMapCallback();
    }

    /**
     *
     * @param connectId
     * @return true success
     */
    public native boolean unregisterMapCallback(int connectId);

    private native boolean startPlaneDetection(int planeType);

    /**
     * This overload sends the PlaneType ordinal. It shares the listener field with
     * startPlaneDetection(listener), so the later call wins.
     */
    public boolean startPlaneDetection(PlaneType planeType, OnPlaneDetectionListener onPlaneDetectionListener) {
        this.onPlaneDetectionListener = onPlaneDetectionListener;
        return this.startPlaneDetection(planeType.ordinal());
    }

    public native boolean stopPlaneDetection(int connectId);

    private native void registerImuCallback();

    /**
     * Both register methods below set the listener first and then register natively, and they
     * return nothing, so failures are not visible here.
     */
    public void registerImuCallback(OnRawDataListener onRawDataListener) {
        this.onRawDataListener = onRawDataListener;
        this.registerImuCallback();
    }

    private native void registerOrientationCallback();
    public void registerOrientationCallback(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
        this.registerOrientationCallback();
    }

    private native void registerEventCallback();
    public void registerEventCallback(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
        this.registerEventCallback();
    }

    private native int registerCnnRawCallback();
    /**
     * This returns the connection id for unregisterCnnRawCallback.
     */
    public int registerCnnRawCallback(OnCnnRawDataListener onCnnRawDataListener) {
        this.onCnnRawDataListener = onCnnRawDataListener;
        return this.registerCnnRawCallback();
    }

    /**
     *
     * @param connectId
     * @return true success
     */
    public native boolean unregisterCnnRawCallback(int connectId);

    public native TagDetection[] detectTags(String tagPath, double tagSizeInMM);

    /**
     * The length must be the number of values the parameter holds. Callers here treat a null
     * result as unavailable.
     */
    public native int[] getParameterIA(int parameterId, int valuesLength);

    /**
     * Each listener is written from the calling thread and read from native callback threads
     * without synchronization, so each dispatcher reads its field once. Only the most recent
     * listener of each kind is kept.
     */
    private OnDetectDataListener onDetectDataListener;
    private OnPlaneDetectionListener onPlaneDetectionListener;
    private OnMapListener onMapListener;
    private OnStreamDataListener onStreamDataListener;
    private OnSkeletonListener onSkeletonListener;
    private OnGestureListener onGestureListener;
    private OnStreamDataV2Listener onStreamDataV2Listener;
    private OnPoseListener onPoseListener;
    private OnStreamDataV3Listener onColorDepthImageListener;
    private OnStreamDataV3Listener onSgbmListener;
    private OnEventListener onEventListener;
    private OnRawDataListener onRawDataListener;
    private OnCnnRawDataListener onCnnRawDataListener;
    private OnSpeakerListener onSpeakerListener;
    private OnMicDataListener onMicDataListener;
    private OnMapV2Listener onMapV2Listener;
    private OnOrientationListener onOrientationListener;
}
