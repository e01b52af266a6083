/*
 * Binds Java to nxrsensor_utils_library, loaded when the class is initialized. It exposes static
 * native conversions: stream data to RGB or RGBA at a given width and height, controller data
 * combined with tracking and feed data, and quaternion or rotation float arrays.
 */
package ralvaren.nxrsensor.library;

import ralvaren.nxrsensor.library.data.NxrCtrlData;
import ralvaren.nxrsensor.library.data.NxrFeedData;
import ralvaren.nxrsensor.library.data.NxrStreamData;
import ralvaren.nxrsensor.library.data.NxrTrackingData;

public class NxrUtilsLibrary {

    static {
        System.loadLibrary("nxrsensor_utils_library");
    }

    /**
     * Functions
     ***/

    public static native NxrStreamData convert2RGB(NxrStreamData streamData, int width, int height);

    public static native NxrStreamData convert2RGBA(NxrStreamData streamData, int width, int height);

    public static native NxrCtrlData[] convertCtrlData(NxrCtrlData[] ctrlDatas, NxrTrackingData trackingData, NxrFeedData feedData);

    public static native float[] rotateRotationFromQuaternion(float[] quaternion, int w, float l, int h);

    public static native float[] quaternion2Rotation(float[] quaternion);

    public static native float[] rotateRotation(float[] rotations, int w, float l, int h);

}
