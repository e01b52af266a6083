/*
 * One block of microphone samples, held as raw bytes.
 */
package ralvaren.nxrsensor.library.data;

/**
 * Microphone samples.
 */
public class NxrMicData {
    public byte[] data;
}
