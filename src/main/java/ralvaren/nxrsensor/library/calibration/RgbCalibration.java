package ralvaren.nxrsensor.library.calibration;

/**
 * RGB calibration: one K for each RgbResolution.
 */
public class RgbCalibration {
    public double[][] K;
    /**
     * K0 to K2 are the rows of K, one for each RgbResolution.
     */
    public double[] K0;
    public double[] K1;
    public double[] K2;
}
