package ralvaren.nxrsensor.library.qvr;

/**
 * Notification of the service client.
 */
public enum QvrClientNotification {
    /**
     * Registering with index 0 reports VR_MODE_CHANGED, and index 1 reports TRACKING_MODE_CHANGED.
     */
    VR_MODE_CHANGED, TRACKING_MODE_CHANGED
}
