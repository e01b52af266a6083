/*
 * Tests the static SLAM and utility helpers. It reads the SLAM pose into an array supplied by the
 * caller and stores int parameters. It expands grey images to RGB and RGBA, and combines a
 * controller pose with a head pose. The quaternion and rotation matrix helpers are checked against
 * a 90-degree turn about z.
 */
package ralvaren.nxrsensor.library;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralvaren.nxrsensor.library.data.NxrCtrlData;
import ralvaren.nxrsensor.library.data.NxrStreamData;
import ralvaren.nxrsensor.library.data.NxrTrackingData;

@RunWith(RobolectricTestRunner.class)
public class NxrSlamAndUtilsLibraryTest {
    @Test
    public void slamPoseByIndexAndParameters() {
        assertTrue(NxrSlamLibrary.init());
        float[] pose = new float[7];
        // A 7-float array is filled, with 1 in the last slot, while a 3-float array is too short
        // and gets -1.
        assertEquals(0, NxrSlamLibrary.getNxrSlamPose(pose, 0));
        assertEquals(1f, pose[6], 0);
        assertEquals(-1, NxrSlamLibrary.getNxrSlamPose(new float[3], 0));
        NxrSlamLibrary.setParameterI(1, 2);
        assertEquals(2, NxrSlamLibrary.getParameterI(1));
        NxrSlamLibrary.uninit();
    }

    @Test
    public void imagesControllersAndRotations() {
        NxrStreamData grey = new NxrStreamData();
        grey.timestamp = 3;
        grey.data = new byte[]{10, 20};
        // Each grey byte is repeated three times for RGB, and the timestamp carries over. RGBA
        // adds a fourth byte of -1, which is 255 read unsigned.
        NxrStreamData rgb = NxrUtilsLibrary.convert2RGB(grey, 2, 1);
        assertArrayEquals(new byte[]{10, 10, 10, 20, 20, 20}, rgb.data);
        assertEquals(3, rgb.timestamp);
        assertArrayEquals(new byte[]{10, 10, 10, -1, 20, 20, 20, -1}, NxrUtilsLibrary.convert2RGBA(grey, 2, 1).data);

        NxrCtrlData ctrl = new NxrCtrlData();
        ctrl.position = new float[]{1, 1, 1};
        ctrl.quaternion = new float[]{0, 0, 0, 1};
        NxrTrackingData head = new NxrTrackingData();
        head.position = new float[]{0, 2, 0};
        // With an identity controller rotation, the controller position (1, 1, 1) plus the head
        // position (0, 2, 0) gives (1, 3, 1).
        assertArrayEquals(new float[]{1, 3, 1}, NxrUtilsLibrary.convertCtrlData(new NxrCtrlData[]{ctrl}, head, null)[0].position, 0);

        float h = (float) Math.sqrt(0.5);
        float[] quarterTurnAboutZ = {0, -1, 0, 1, 0, 0, 0, 0, 1};
        // The quaternion (0, 0, sqrt(0.5), sqrt(0.5)) converts to this row-major matrix. Rotating
        // the identity matrix with arguments 2, 90, 0 gives the same matrix.
        assertArrayEquals(quarterTurnAboutZ, NxrUtilsLibrary.quaternion2Rotation(new float[]{0, 0, h, h}), 1e-6f);
        assertArrayEquals(quarterTurnAboutZ, NxrUtilsLibrary.rotateRotation(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 2, 90, 0), 1e-6f);
    }
}
