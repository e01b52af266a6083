package ralvaren.nxrsensor.library.listener.qvr;

import ralvaren.nxrsensor.library.qvr.QvrCamStatus;

/**
 * Receives the camera device state.
 */
public interface OnCameraStatusListener {
    /**
     * Looked up by ordinal; a value past ERROR throws.
     */
    void onCameraStatus(QvrCamStatus status);
}
