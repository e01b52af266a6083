package ralvaren.nxrsensor.library.data;

/**
 * A detected tag and its pose.
 */
public class TagDetection {
    /**
     * The id given to setTagsMap, with the pose stored beside it.
     */
    public int tagId;
    public NxrTrackingData pose;
}
