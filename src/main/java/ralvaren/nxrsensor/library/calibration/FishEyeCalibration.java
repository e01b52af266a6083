package ralvaren.nxrsensor.library.calibration;

/**
 * Fisheye calibration: two entries (left, right) in K, rotation and translation.
 */
public class FishEyeCalibration {
    public double[][] K;
    public double[][] rotation;
    public double[][] translation;
    public double[] K0;
    public double[] K1;
    /**
     * Tests expect rotation0 to hold nine values.
     */
    public double[] rotation0;
    public double[] rotation1;
    public double[] translation0;
    public double[] translation1;
}
