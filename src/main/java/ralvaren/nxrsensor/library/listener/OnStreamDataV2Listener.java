/*
 * Callback for V2 stream images, given together with the RawDataType of the stream that produced
 * each image.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrStream;
import ralvaren.nxrsensor.library.type.RawDataType;

/**
 * Receives V2 stream images.
 */
public interface OnStreamDataV2Listener {
    void onStreamDataV2(RawDataType rawDataType, NxrStream stream);
}
