package ralvaren.nxrsensor.library.data;

/**
 * One image of a stream.
 */
public class NxrStreamData {
    public long timestamp;
    public int width;
    public int height;
    /**
     * Its length depends on the format: convert2RGB triples a grey image, convert2RGBA quadruples
     * it.
     */
    public byte[] data;
}
