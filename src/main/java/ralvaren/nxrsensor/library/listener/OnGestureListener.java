/*
 * Callback whose one method receives each recognised gesture.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrGesture;

/**
 * Receives gestures.
 */
public interface OnGestureListener {
    void onGesture(NxrGesture gesture);
}
