/*
 * Library version as separate major, minor and patch integers.
 */
package ralvaren.nxrsensor.library.data;

/**
 * Library version.
 */
public class NxrVersion {
    public int major;
    public int minor;
    public int patch;
}
