/*
 * Binds Java to nxrsensor_slam_library, loaded when the class is initialized, and exposes its
 * lifecycle, pose and integer parameter calls as static native methods, so no instance is needed.
 */
package ralvaren.nxrsensor.library;

public class NxrSlamLibrary {

    static {
        System.loadLibrary("nxrsensor_slam_library");
    }

    /**
     * Functions
     ***/
    public static native boolean init();

    public static native void uninit();

    public static native void pause();

    public static native void resume();

    public static native int getNxrSlamPose(float[] pose, int index);

    public static native void setParameterI(int param, int value);

    public static native int getParameterI(int param);
}
