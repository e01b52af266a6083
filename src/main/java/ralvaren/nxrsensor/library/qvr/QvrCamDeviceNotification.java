package ralvaren.nxrsensor.library.qvr;

/**
 * Notification of the camera device.
 */
public enum QvrCamDeviceNotification {
    /**
     * Keep this order; native ints map by ordinal.
     */
    FRAME_DROPPED, ERROR
}
