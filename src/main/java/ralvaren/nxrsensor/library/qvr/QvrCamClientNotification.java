package ralvaren.nxrsensor.library.qvr;

/**
 * Notification of the camera client.
 */
public enum QvrCamClientNotification {
    /**
     * Keep this order; ints from the native side index values().
     */
    CAMERA_ATTACHED, CAMERA_DETACHED
}
