package ralvaren.nxrsensor.library.data;

/**
 * Raw CNN output.
 */
public class NxrCnnRawData {
    /**
     * The array length is the only size; there is no separate count.
     */
    public byte[] data;
}
