package ralvaren.nxrsensor.library.listener;

/**
 * Receives device events.
 */
public interface OnEventListener {
    /**
     * Both values arrive as plain ints, not enums.
     */
    void onEvent(int eventType, int action);
}
