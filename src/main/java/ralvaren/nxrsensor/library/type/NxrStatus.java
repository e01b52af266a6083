/*
 * Connection state; the status dispatch looks its values up by int index.
 */
package ralvaren.nxrsensor.library.type;

/**
 * Connection status.
 */
public enum NxrStatus {
    DISCONNECTED, CONNECTED
}
