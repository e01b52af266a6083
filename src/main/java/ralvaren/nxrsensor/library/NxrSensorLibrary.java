/*
 * Binds Java to nxrsensor_library, which is loaded when the class is initialized. Its head
 * tracking, raw sensor, feed, predicted data and parameter calls are native instance methods, so
 * callers go through the object from getInstance. Status callbacks follow one path:
 * registerNxrStatusCallback stores the listener in a static field and registers natively, then
 * onNxrStatus maps its two int codes to NxrStatusType and NxrStatus by declared position and
 * forwards them.
 */
package ralvaren.nxrsensor.library;

import ralvaren.nxrsensor.library.data.NxrFeedData;
import ralvaren.nxrsensor.library.data.NxrPredictedData;
import ralvaren.nxrsensor.library.data.NxrRawData;
import ralvaren.nxrsensor.library.data.NxrTrackingData;
import ralvaren.nxrsensor.library.listener.OnNxrStatusListener;
import ralvaren.nxrsensor.library.type.NxrStatus;
import ralvaren.nxrsensor.library.type.NxrStatusType;

public class NxrSensorLibrary {

    static {
        System.loadLibrary("nxrsensor_library");
    }

    private static NxrSensorLibrary self;

    public static NxrSensorLibrary getInstance() {
        if (self == null) {
            self = new NxrSensorLibrary();
        }
        return self;
    }

    /**
     * Static even though it is reached through instance methods, so every instance of the class
     * shares it.
     */
    private static OnNxrStatusListener onNxrStatusListener;

    /**
     * Both codes index values() arrays, so 0 gives the first declared constant. A code outside
     * either range throws ArrayIndexOutOfBoundsException before the listener runs. The field is
     * copied to a local so a concurrent re-registration cannot make the checked reference null.
     */
    public void onNxrStatus(int type, int status) {
        OnNxrStatusListener listener = onNxrStatusListener;
        if (listener != null) {
            listener.onNxrStatus(NxrStatusType.values()[type], NxrStatus.values()[status]);
        }
    }

    /**
     * Stores the listener, then registers with native code through the private native
     * registerNxrStatusCallback. A later registration replaces an earlier one.
     */
    public void registerNxrStatusCallback(OnNxrStatusListener listener) {
        onNxrStatusListener = listener;
        registerNxrStatusCallback();
    }

    private native void registerNxrStatusCallback();

    /**
     * Functions
     ***/
    public native boolean init();

    public native void uninit();

    public native void pause();

    public native void resume();

    @Deprecated
    public native void setTrackingMode(int mode);

    public native int getClientVersion();

    public native int getServiceVersion();

    public native float[] getHeadInfo(long timestamp, int wait_time);

    public native double[] getHeadEuler(long timestamp);

    public native NxrTrackingData getTrackingData();

    public native NxrRawData getNxrRawData();

    public native NxrFeedData getFeedData();

    public native void updateFeedData(NxrFeedData feedData);

    public native void setParameterI(int param, int value);

    public native int getParameterI(int param);

    public native void setParameterIA(int param, int[] value, int length);

    public native int[] getParameterIA(int param, int length);

    public native void reset();

    public native boolean switchVRMode(int trackingMode);

    public native boolean is6dof();

    public native boolean isSupportMatrix();

    public native boolean isSupportSlam();

    public native void updateNxrPredictedData(NxrPredictedData predictedData);

    public native NxrPredictedData getNxrPredictedData();

    public native void recenter(float[] rotation);

}
