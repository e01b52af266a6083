package ralvaren.nxrsensor.library.type;

/**
 * What the ToF camera streams.
 */
public enum TofStreamMode {
    /**
     * DEPTH_AND_CLOUD is written to parameter 90004 as 2.
     */
    DEPTH_ONLY, CLOUD_ONLY, DEPTH_AND_CLOUD
}
