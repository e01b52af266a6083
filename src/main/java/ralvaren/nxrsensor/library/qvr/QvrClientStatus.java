package ralvaren.nxrsensor.library.qvr;

/**
 * Status of the service client.
 */
public enum QvrClientStatus {
    /**
     * Keep this order; native ints map by ordinal.
     */
    DISCONNECTED, CONNECTED
}
