/*
 * Callback whose one method receives each IMU sample as NxrRawData.
 */
package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrRawData;

/**
 * Receives IMU samples.
 */
public interface OnRawDataListener {
    void onImu(NxrRawData rawData);
}
