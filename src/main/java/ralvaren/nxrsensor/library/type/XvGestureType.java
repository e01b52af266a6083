package ralvaren.nxrsensor.library.type;

/**
 * The camera a hand task runs on; its ordinal is the task id.
 */
public enum XvGestureType {
    /**
     * Task ids are 0, 1 and 2, so stopSkeleton(1) stops the TOF task.
     */
    RGB, TOF, FISHEYE
}
