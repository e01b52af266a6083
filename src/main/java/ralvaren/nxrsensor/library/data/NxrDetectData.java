package ralvaren.nxrsensor.library.data;

/**
 * Tags seen in one detection.
 */
public class NxrDetectData {
    /**
     * Each entry pairs a tag id with its pose.
     */
    public TagDetection[] tags;
}
