/*
 * Callback whose one method receives each detected plane, one call per plane.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrPlaneData;

/**
 * Receives detected planes.
 */
public interface OnPlaneDetectionListener {
    void onPlaneDetected(NxrPlaneData planeData);
}
