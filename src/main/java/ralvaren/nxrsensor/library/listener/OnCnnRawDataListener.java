package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrCnnRawData;

/**
 * Receives raw CNN data.
 */
public interface OnCnnRawDataListener {
    /**
     * Tests expect one call at registration.
     */
    void onCnn(NxrCnnRawData rawData);
}
