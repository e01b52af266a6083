package ralvaren.nxrsensor.library.type;

/**
 * Thermal mode of the device.
 */
public enum ThermalMode {
    /**
     * POWER_SAVING is written to parameter 90029 as 1.
     */
    NORMAL, POWER_SAVING
}
