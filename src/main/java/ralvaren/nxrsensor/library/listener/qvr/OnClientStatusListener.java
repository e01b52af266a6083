/*
 * Callback for the service client status, passed along with the createTotally and attachStatus
 * integers.
 */
package ralvaren.nxrsensor.library.listener.qvr;

import ralvaren.nxrsensor.library.qvr.QvrClientStatus;

/**
 * Receives the service client status.
 */
public interface OnClientStatusListener {
    void onClientStatus(QvrClientStatus status, int createTotally, int attachStatus);
}
