package ralvaren.nxrsensor.library.data;

/**
 * Identity of a device.
 */
public class XvDeviceInfo {
    /**
     * getXvDeviceInfo returns an array of these.
     */
    public String serialNumber;
    public String version;
}
