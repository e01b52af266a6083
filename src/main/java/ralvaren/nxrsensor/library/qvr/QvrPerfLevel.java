package ralvaren.nxrsensor.library.qvr;

/**
 * Performance level of a unit.
 */
public class QvrPerfLevel {
    /**
     * type picks the unit, and level is its setting.
     */
    public int type;
    public int level;
}
