package ralvaren.nxrsensor.library.qvr;

/**
 * State of the camera device.
 */
public enum QvrCamStatus {
    /**
     * getCameraState returns the ordinal, and NXRCameraHelper_ShowState turns it back into a name.
     */
    STOPPED, STARTED, ERROR
}
