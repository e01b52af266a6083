package ralvaren.nxrsensor.library.type;

/**
 * SLAM mode as the device reports it in parameter 90019.
 */
public enum SlamMode {
    /**
     * Parameter value 2 reads back as MIXED, and unset reads as NONE.
     */
    NONE, EDGE, MIXED
}
