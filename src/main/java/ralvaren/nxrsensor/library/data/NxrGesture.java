package ralvaren.nxrsensor.library.data;

/**
 * Gesture, one type a hand.
 */
public class NxrGesture {
    /**
     * Indexed by hand, one gesture type for each.
     */
    public int[] type;
}
