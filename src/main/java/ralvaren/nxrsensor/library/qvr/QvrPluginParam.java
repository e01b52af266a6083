package ralvaren.nxrsensor.library.qvr;

/**
 * A named parameter.
 */
public class QvrPluginParam {
    /**
     * Both name and value are kept as text.
     */
    public String name;
    public String value;
}
