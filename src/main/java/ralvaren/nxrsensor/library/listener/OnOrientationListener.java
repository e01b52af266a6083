/*
 * Callback whose one method receives each device orientation as a pose.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrTrackingData;

/**
 * Receives the device orientation.
 */
public interface OnOrientationListener {
    void onOrientation(NxrTrackingData pose);
}
