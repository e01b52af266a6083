package ralvaren.nxrsensor.library.data;

/**
 * Predicted pose, laid out as NxrTrackingData.
 */
public class NxrPredictedData extends NxrTrackingData {
}
