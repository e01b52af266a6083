/*
 * A camera frame: its number, width, height and raw bytes; the tests expect numbering to start at
 * 1 after a start.
 */
package ralvaren.nxrsensor.library.qvr;

/**
 * A camera frame.
 */
public class QvrFrame {
    public int frameNumber;
    public int width;
    public int height;
    public byte[] data;
}
