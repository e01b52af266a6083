package ralvaren.nxrsensor.library.qvr;

/**
 * Status of the camera client.
 */
public enum QvrCamClientStatus {
    /**
     * Keep this order; native ints map by ordinal.
     */
    DISCONNECTED, CONNECTED
}
