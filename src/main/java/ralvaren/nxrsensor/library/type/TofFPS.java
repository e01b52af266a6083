package ralvaren.nxrsensor.library.type;

/**
 * ToF frame rate, sent by ordinal.
 */
public enum TofFPS {
    /**
     * Sent as the ordinal, not the rate: FPS_30 goes into parameter 90006 as 5.
     */
    FPS_5, FPS_10, FPS_15, FPS_20, FPS_25, FPS_30
}
