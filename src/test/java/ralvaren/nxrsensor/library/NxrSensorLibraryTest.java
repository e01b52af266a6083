/*
 * Tests NxrSensorLibrary through getInstance. It covers init with a switch to 6DoF, recentering
 * and resetting the head pose, and versions. It also covers round trips of int parameters, feed
 * data and predicted data, and the status callback. The callback is expected to fire once when
 * registered, and the int dispatch path looks statuses up in NxrStatus by index.
 */
package ralvaren.nxrsensor.library;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralvaren.nxrsensor.library.data.NxrFeedData;
import ralvaren.nxrsensor.library.data.NxrPredictedData;
import ralvaren.nxrsensor.library.type.NxrStatus;
import ralvaren.nxrsensor.library.type.NxrStatusType;

@RunWith(RobolectricTestRunner.class)
public class NxrSensorLibraryTest {
    private final NxrSensorLibrary sensor = NxrSensorLibrary.getInstance();

    @Test
    public void headTracking() {
        assertTrue(sensor.init());
        // VR mode 1 is expected to leave the library in 6DoF.
        assertTrue(sensor.switchVRMode(1));
        assertTrue(sensor.is6dof());
        // Quaternion x, y, z, w for a 90-degree turn about z: the half angle is 45 degrees, and
        // its sine and cosine are both sqrt(0.5).
        float[] turned = {0, 0, (float) Math.sqrt(0.5), (float) Math.sqrt(0.5)};
        // After recentering to this quaternion, the tracking quaternion equals it, the w of the
        // head info matches it, and Euler index 2 reads pi/2.
        sensor.recenter(turned);
        assertArrayEquals(turned, sensor.getTrackingData().quaternion, 0);
        assertEquals(turned[3], sensor.getHeadInfo(0, 0)[3], 0);
        assertEquals(Math.PI / 2, sensor.getHeadEuler(0)[2], 1e-6);
        assertEquals(3, sensor.getNxrRawData().gyro.length);
        // reset brings the pose back to the identity quaternion, where w is 1.
        sensor.reset();
        assertEquals(1f, sensor.getTrackingData().quaternion[3], 0);
        sensor.pause();
        sensor.resume();
        assertTrue(sensor.getClientVersion() > 0 && sensor.getServiceVersion() > 0);
        // Int parameters and int arrays read back in the order they were set, and an id that was
        // not set reads back as null.
        sensor.setParameterI(3, 4);
        assertEquals(4, sensor.getParameterI(3));
        sensor.setParameterIA(5, new int[]{6, 7}, 2);
        assertArrayEquals(new int[]{6, 7}, sensor.getParameterIA(5, 2));
        assertNull(sensor.getParameterIA(8, 1));
        sensor.uninit();
    }

    @Test
    public void feedAndPredictedData() {
        NxrFeedData feed = new NxrFeedData();
        feed.timestamp = 11;
        feed.values = new float[]{1, 2};
        // The feed data and the predicted data each read back with the same timestamp and values
        // they were given.
        sensor.updateFeedData(feed);
        assertEquals(11, sensor.getFeedData().timestamp);
        assertArrayEquals(feed.values, sensor.getFeedData().values, 0);
        NxrPredictedData predicted = new NxrPredictedData();
        predicted.timestamp = 12;
        predicted.position = new float[]{1, 2, 3};
        sensor.updateNxrPredictedData(predicted);
        assertEquals(12, sensor.getNxrPredictedData().timestamp);
        assertArrayEquals(predicted.position, sensor.getNxrPredictedData().position, 0);
    }

    @Test
    public void statusCallbackIsRegisteredNatively() {
        List<Object> got = new ArrayList<>();
        // Registering reports SERVICE:CONNECTED right away.
        sensor.registerNxrStatusCallback((type, status) -> got.add(type + ":" + status));
        assertEquals(List.of(NxrStatusType.SERVICE + ":" + NxrStatus.CONNECTED), got);
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void statusOutsideTheEnumThrows() {
        sensor.registerNxrStatusCallback((type, status) -> { });
        // NxrStatus has two values, so index 2 throws ArrayIndexOutOfBoundsException.
        sensor.onNxrStatus(0, NxrStatus.values().length);
    }
}
