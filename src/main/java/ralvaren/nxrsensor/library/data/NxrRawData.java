/*
 * One timestamped IMU sample with accelerometer, gyroscope and magnetometer arrays.
 */
package ralvaren.nxrsensor.library.data;

/**
 * IMU sample.
 */
public class NxrRawData {
    public long timestamp;
    public float[] accel;
    public float[] gyro;
    public float[] mag;
}
