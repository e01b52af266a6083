package ralvaren.nxrsensor.library.type;

/**
 * Kind of plane to detect.
 */
public enum PlaneType {
    /**
     * Tests expect VERTICAL planes to report normal z = 1.
     */
    HORIZONTAL, VERTICAL
}
