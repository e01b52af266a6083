package ralvaren.nxrsensor.library.qvr;

/**
 * Name and size of plugin data.
 */
public class QvrPluginInfo {
    public String name;
    /**
     * The end of the written data: "abc" at 0 plus "de" at 3 gives 5.
     */
    public int dataSize;
}
