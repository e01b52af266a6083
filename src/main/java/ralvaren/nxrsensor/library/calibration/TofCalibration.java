/*
 * Flat arrays for the ToF intrinsics K, rotation and translation; the tests expect K to hold four
 * values.
 */
package ralvaren.nxrsensor.library.calibration;

/**
 * ToF calibration.
 */
public class TofCalibration {
    public double[] K;
    public double[] rotation;
    public double[] translation;
}
