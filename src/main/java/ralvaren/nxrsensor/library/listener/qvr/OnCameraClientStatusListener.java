package ralvaren.nxrsensor.library.listener.qvr;

import ralvaren.nxrsensor.library.qvr.QvrCamClientStatus;

/**
 * Receives the camera client status.
 */
public interface OnCameraClientStatusListener {
    /**
     * Reported once on registration, as tests expect.
     */
    void onCameraClientStatus(QvrCamClientStatus status);
}
