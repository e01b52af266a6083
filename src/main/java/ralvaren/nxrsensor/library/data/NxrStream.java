package ralvaren.nxrsensor.library.data;

/**
 * One image of a V2 stream.
 */
public class NxrStream extends NxrStreamData {
}
