package ralvaren.nxrsensor.library.data;

/**
 * Pose of a controller.
 */
public class NxrCtrlData {
    /**
     * Position (x, y, z); convertCtrlData adds the head position to it.
     */
    public float[] position;
    /**
     * Quaternion (x, y, z, w); (0, 0, 0, 1) is no rotation.
     */
    public float[] quaternion;
}
