package ralvaren.nxrsensor.library.type;

/**
 * Tracking mode, sent to the sensor library by ordinal.
 */
public enum Mode {
    /**
     * MODE_6DOF is ordinal 1.
     */
    MODE_3DOF, MODE_6DOF
}
