package ralvaren.nxrsensor.library.data;

/**
 * Hand joints, one array a hand; joints0 and joints1 are copies of the two hands.
 */
public class NxrSkeleton {
    /**
     * Tests expect 21 joints for each hand.
     */
    public NxrPointD[][] joints;
    public NxrPointD[] joints0;
    public NxrPointD[] joints1;
}
