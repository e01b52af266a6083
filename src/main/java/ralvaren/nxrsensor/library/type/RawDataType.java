package ralvaren.nxrsensor.library.type;

/**
 * Camera stream, sent to native code by ordinal.
 */
public enum RawDataType {
    /**
     * Reordering changes the ints sent out, and onStreamData indexes values().
     */
    RGB, TOF, FISHEYE, EYE_TRACKING
}
