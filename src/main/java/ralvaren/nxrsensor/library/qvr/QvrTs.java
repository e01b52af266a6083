/*
 * Wraps a single timestamp returned by a service client query.
 */
package ralvaren.nxrsensor.library.qvr;

/**
 * A timestamp.
 */
public class QvrTs {
    public long timestamp;
}
