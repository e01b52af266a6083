package ralvaren.nxrsensor.library.listener;

/**
 * Told when the speaker plays.
 */
public interface OnSpeakerListener {
    /**
     * Carries no data; one call for each play.
     */
    void onSpeaker();
}
