/*
 * Callback whose one method receives each device pose as tracking data.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrTrackingData;

/**
 * Receives device poses.
 */
public interface OnPoseListener {
    void onPose(NxrTrackingData pose);
}
