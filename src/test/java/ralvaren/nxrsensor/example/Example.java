/*
 * Runs a minimal library session from main. It initialises the library, starts SLAM, prints each
 * pose, streams RGB frames, prints the display intrinsics and sets the RGB resolution, reading it
 * back. It then tears the session down in reverse order.
 */
package ralvaren.nxrsensor.example;

import java.util.Arrays;

import ralvaren.nxrsensor.library.NxrXvLibrary;
import ralvaren.nxrsensor.library.calibration.DisplayCalibration;
import ralvaren.nxrsensor.library.type.RawDataType;
import ralvaren.nxrsensor.library.type.RgbResolution;

/**
 * How an app uses the library: SLAM, a pose listener, an RGB stream, a calibration and a parameter.
 */
public class Example {
    public static void main(String[] args) {
        NxrXvLibrary xv = NxrXvLibrary.getInstance();
        // initLibrary comes first; the tests expect calls such as switchMode to fail on an
        // instance that is not initialised.
        System.out.println("init: " + xv.initLibrary());
        System.out.println("SLAM started: " + xv.startSlam());
        xv.registerPoseCallback(pose -> System.out.println("pose: position " + Arrays.toString(pose.position)
                + ", quaternion " + Arrays.toString(pose.quaternion)));
        // The listener is tied to the RGB stream and is called with the stream type and each
        // image.
        xv.startStreaming(RawDataType.RGB, (type, data) -> System.out.println(
                "stream " + type + ": " + data.width + "x" + data.height + ", " + data.data.length + " bytes"));
        DisplayCalibration display = xv.readDisplayCalibrations();
        System.out.println("display K left " + Arrays.toString(display.K0) + ", right " + Arrays.toString(display.K1));
        xv.setRgbResolution(RgbResolution.RGB_1280X720);
        // RGB_1280X720 is the second RgbResolution, so parameter 90007 should read back as [1].
        System.out.println("RGB resolution parameter: " + Arrays.toString(xv.getParameterIA(90007, 1)));
        // Streaming and SLAM are stopped before uninitLibrary, the reverse of the order in which
        // they were started.
        xv.stopStreaming(RawDataType.RGB);
        xv.stopSlam();
        xv.uninitLibrary();
        System.out.println("uninit");
    }
}
