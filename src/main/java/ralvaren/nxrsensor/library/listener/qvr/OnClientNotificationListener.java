/*
 * Callback for service client notifications, passing the notification type, a parameter array and
 * its length.
 */
package ralvaren.nxrsensor.library.listener.qvr;

import ralvaren.nxrsensor.library.qvr.QvrClientNotification;

/**
 * Receives service client notifications.
 */
public interface OnClientNotificationListener {
    void onNotification(QvrClientNotification type, Object[] params, int length);
}
