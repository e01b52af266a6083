package ralvaren.nxrsensor.library.listener;

import ralvaren.nxrsensor.library.data.NxrPointD;

/**
 * Receives the points of the 3D map.
 */
public interface OnMapV2Listener {
    /**
     * The whole map in one call, as points.
     */
    void onMapV2(NxrPointD[] map3D);
}
