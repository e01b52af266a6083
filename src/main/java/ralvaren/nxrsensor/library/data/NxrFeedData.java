package ralvaren.nxrsensor.library.data;

/**
 * Data fed to the sensor library.
 */
public class NxrFeedData {
    public long timestamp;
    /**
     * Read back by getFeedData with the same contents.
     */
    public float[] values;
}
