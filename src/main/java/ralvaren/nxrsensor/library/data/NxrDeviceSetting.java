package ralvaren.nxrsensor.library.data;

/**
 * A device control command.
 */
public class NxrDeviceSetting {
    /**
     * Parameter id; control stores values where getParameterIA reads this id.
     */
    public int cmd;
    public int[] values;
}
