/*
 * Callback for camera client notifications, passing the notification type, an Object parameter
 * array and its length.
 */
package ralvaren.nxrsensor.library.listener.qvr;

import ralvaren.nxrsensor.library.qvr.QvrCamClientNotification;

/**
 * Receives camera client notifications.
 */
public interface OnCameraClientNotificationListener {
    void onCameraClientNotification(QvrCamClientNotification type, Object[] params, int length);
}
