package ralvaren.nxrsensor.library.qvr;

/**
 * A ring buffer.
 */
public class QvrRingBufferDesc {
    /**
     * size is the number of slots a write index must stay below.
     */
    public int type;
    public int size;
}
