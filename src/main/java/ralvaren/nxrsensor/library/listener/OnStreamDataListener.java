/*
 * Callback for stream images, given together with the RawDataType of the stream that produced each
 * image.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrStreamData;
import ralvaren.nxrsensor.library.type.RawDataType;

/**
 * Receives stream images.
 */
public interface OnStreamDataListener {
    void onStreamData(RawDataType rawDataType, NxrStreamData data);
}
