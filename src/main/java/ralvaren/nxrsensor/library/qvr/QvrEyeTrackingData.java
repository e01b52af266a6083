package ralvaren.nxrsensor.library.qvr;

/**
 * Eye gaze at a timestamp.
 */
public class QvrEyeTrackingData {
    /**
     * Tests expect the requested timestamp back.
     */
    public long timestamp;
    public float[] gaze;
}
