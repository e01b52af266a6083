/*
 * A detected plane: its id, which stopPlaneDetection takes, its normal and its points.
 */
package ralvaren.nxrsensor.library.data;

/**
 * A detected plane.
 */
public class NxrPlaneData {
    public int id;
    public float[] normal;
    public NxrPointD[] points;
}
