/*
 * Callback for camera device notifications, passing the notification type, an Object parameter
 * array and its length.
 */
package ralvaren.nxrsensor.library.listener.qvr;

import ralvaren.nxrsensor.library.qvr.QvrCamDeviceNotification;

/**
 * Receives camera device notifications.
 */
public interface OnCameraDeviceNotificationListener {
    void onCameraDeviceNotification(QvrCamDeviceNotification type, Object[] params, int length);
}
