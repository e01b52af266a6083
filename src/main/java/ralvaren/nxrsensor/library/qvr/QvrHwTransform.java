package ralvaren.nxrsensor.library.qvr;

/**
 * A hardware transform, a 4x4 matrix.
 */
public class QvrHwTransform {
    public int type;
    /**
     * 16 floats; tests set only index 15.
     */
    public float[] matrix;
}
