package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrStreamData;

/**
 * Receives colour depth or SGBM images.
 */
public interface OnStreamDataV3Listener {
    /**
     * No stream type is passed; colour depth and SGBM images share this shape.
     */
    void onStreamDataV3(NxrStreamData data);
}
