package ralvaren.nxrsensor.library.data;

/**
 * Pose at a timestamp: position (x, y, z) and quaternion (x, y, z, w).
 */
public class NxrTrackingData {
    public long timestamp;
    public float[] position;
    /**
     * w is last, so no rotation reads quaternion[3] = 1.
     */
    public float[] quaternion;
}
