package ralvaren.nxrsensor.library.listener;

/**
 * Receives map loading progress and status.
 */
public interface OnMapListener {
    /**
     * Reaches 100 when a map has loaded.
     */
    void onMapPercent(float percent);

    /**
     * Tests expect status 1 after a map loads.
     */
    void onMapStatusAndQuality(int mapStatus, int quality);
}
