package ralvaren.nxrsensor.library.type;

/**
 * ToF distance range.
 */
public enum DistanceMode {
    /**
     * Sent by ordinal; LONG is written to parameter 90025 as 2.
     */
    SHORT, MIDDLE, LONG
}
