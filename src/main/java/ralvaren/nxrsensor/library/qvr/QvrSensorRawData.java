package ralvaren.nxrsensor.library.qvr;

/**
 * IMU sample of the service.
 */
public class QvrSensorRawData {
    /**
     * Head IMU sample without a magnetometer.
     */
    public long timestamp;
    public float[] accel;
    public float[] gyro;
}
