package ralvaren.nxrsensor.library.qvr;

/**
 * Current tracking mode and the bit mask of supported ones.
 */
public class QvrTrackingModes {
    /**
     * Tests expect the mode last set to read back here.
     */
    public int current;
    public int supported;
}
