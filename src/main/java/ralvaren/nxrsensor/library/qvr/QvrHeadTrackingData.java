package ralvaren.nxrsensor.library.qvr;

/**
 * Head pose: rotation (x, y, z, w) and translation.
 */
public class QvrHeadTrackingData {
    public long timestamp;
    /**
     * rotation[3] is w; no rotation has it at 1.
     */
    public float[] rotation;
    public float[] translation;
}
