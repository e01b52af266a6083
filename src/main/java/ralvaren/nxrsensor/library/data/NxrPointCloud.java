package ralvaren.nxrsensor.library.data;

/**
 * Points of a depth image.
 */
public class NxrPointCloud {
    /**
     * From depthImageToPointCloud: pixel 1 of a 2x1 image with byte 200 gives x 1.0, z 200.0.
     */
    public NxrPointD[] points;
}
