package ralvaren.nxrsensor.library.data;

/**
 * Hand tracking descriptor.
 */
public class Descriptor {
    /**
     * Set through setDescriptor and read back by getDescriptor.
     */
    public String name;
}
