package ralvaren.nxrsensor.library.data;

/**
 * A 3D point.
 */
public class NxrPointD {
    /**
     * Double precision, unlike the float arrays of poses.
     */
    public double x;
    public double y;
    public double z;
}
