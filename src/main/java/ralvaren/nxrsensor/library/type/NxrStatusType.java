package ralvaren.nxrsensor.library.type;

/**
 * What a status event is about.
 */
public enum NxrStatusType {
    /**
     * Native int 0 maps to SERVICE.
     */
    SERVICE, DEVICE
}
