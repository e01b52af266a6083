/*
 * Callback whose one method receives each block of microphone data.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrMicData;

/**
 * Receives microphone data.
 */
public interface OnMicDataListener {
    void onMic(NxrMicData rawData);
}
