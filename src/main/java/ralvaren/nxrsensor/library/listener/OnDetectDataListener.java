/*
 * Callback whose one method receives each tag detection result.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrDetectData;

/**
 * Receives tag detections.
 */
public interface OnDetectDataListener {
    void onDetectData(NxrDetectData detectData);
}
