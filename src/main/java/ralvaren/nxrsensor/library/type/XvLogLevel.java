package ralvaren.nxrsensor.library.type;

/**
 * Native log level, sent by ordinal.
 */
public enum XvLogLevel {
    /**
     * The ordinal is sent, so ERROR goes as 4.
     */
    TRACE, DEBUG, INFO, WARN, ERROR, CRITICAL, OFF
}
