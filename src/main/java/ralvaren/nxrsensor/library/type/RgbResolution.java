package ralvaren.nxrsensor.library.type;

/**
 * RGB camera resolution, one for each K of RgbCalibration.
 */
public enum RgbResolution {
    /**
     * Written to parameter 90007 by ordinal; RGB_640X480 is 2.
     */
    RGB_1920X1080, RGB_1280X720, RGB_640X480
}
