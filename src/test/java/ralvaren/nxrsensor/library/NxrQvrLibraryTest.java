/*
 * Checks the static NXR* calls of the QVR wrapper, covering the camera client, camera device,
 * service client, plugin data and service plugin. Each call is expected to return 0 on success and
 * to give back the parameters, matrices and bytes it was given. Status callbacks and notification
 * listeners are expected to fire once as soon as they are registered, so got records those events
 * in arrival order. Two tests pass a raw int to a dispatch method to show that ints are looked up
 * in the enum by index.
 */
package ralvaren.nxrsensor.library;

import static org.junit.Assert.*;
import static ralvaren.nxrsensor.library.NxrQvrLibrary.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralvaren.nxrsensor.library.qvr.*;

@RunWith(RobolectricTestRunner.class)
public class NxrQvrLibraryTest {
    /**
     * JUnit creates a new test object for each method, so got is empty at the start of every test.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Builds a plugin parameter from a name and a value.
     */
    private static QvrPluginParam param(String name, String value) {
        QvrPluginParam p = new QvrPluginParam();
        p.name = name;
        p.value = value;
        return p;
    }

    @Test
    public void cameraClient() {
        assertTrue(NXR_Init());
        assertEquals(0, NXRCameraClient_Create());
        // Registering the status callback reports CONNECTED right away, and registering
        // notification index 1 reports CAMERA_DETACHED, the second enum value.
        assertEquals(0, NXRCameraClient_SetClientStatusCallback(got::add));
        assertEquals(0, NXRCameraClient_RegisterForClientNotification(1, (type, params, length) -> got.add(type)));
        assertEquals(List.of(QvrCamClientStatus.CONNECTED, QvrCamClientNotification.CAMERA_DETACHED), got);
        // Parameters given at attach time can be read by name, SetParam replaces a value, and
        // asking for a name that was not set returns null.
        assertEquals(0, NXRCameraClient_AttachCameraWithParams("usage", new QvrPluginParam[]{param("fps", "30")}));
        assertEquals("30", NXRCameraClient_GetParam("fps"));
        assertEquals(0, NXRCameraClient_SetParam("fps", "60"));
        assertEquals("60", NXRCameraClient_GetParam("fps"));
        assertNull(NXRCameraClient_GetParam("never set"));
        // After initialising two ring buffers, writing to index 1 succeeds and writing to index 2
        // returns -1.
        assertEquals(0, NXRCameraClient_InitRingBufferData(2));
        assertEquals(0, NXRCameraClient_WriteRingBufferData(1, new Object[0]));
        assertEquals(-1, NXRCameraClient_WriteRingBufferData(2, new Object[0]));
        NXRCameraClient_Destroy();
    }

    @Test
    public void createWithKeyIsRefused() {
        // CreateWithKey returns a non-zero code for the key tried here.
        assertNotEquals(0, NXRCameraClient_CreateWithKey("any key"));
    }

    @Test
    public void cameraDeviceCountsFramesFromStartToStop() {
        // Registering the notification listener reports FRAME_DROPPED right away, and Start then
        // reports STARTED through the status callback.
        assertEquals(0, NXRCameraDevice_SetCameraStatusCallback(got::add));
        assertEquals(0, NXRCameraDevice_RegisterForCameraNotification((type, params, length) -> got.add(type)));
        assertEquals(0, NXRCameraDevice_Start());
        assertEquals(List.of(QvrCamDeviceNotification.FRAME_DROPPED, QvrCamStatus.STARTED), got);
        // GetCameraState returns the ordinal of the QvrCamStatus value.
        assertEquals(QvrCamStatus.STARTED.ordinal(), NXRCameraDevice_GetCameraState());
        // After Start, each GetFrame call numbers the next frame from 1, and GetCurrentFrameNumber
        // reports the last number handed out, here 2.
        assertEquals(1, NXRCameraDevice_GetFrame(0, 0, 0).frameNumber);
        QvrFrame second = NXRCameraDevice_GetFrame(0, 0, 0);
        assertEquals(2, second.frameNumber);
        assertEquals(2, NXRCameraDevice_GetCurrentFrameNumber());
        assertEquals(0, NXRCameraDevice_ReleaseFrame(second.frameNumber));
        assertEquals(0, NXRCameraDevice_Stop());
        // After Stop GetFrame returns null, and ShowState turns the state int into its name.
        assertNull(NXRCameraDevice_GetFrame(0, 0, 0));
        assertEquals("STOPPED", NXRCameraHelper_ShowState(NXRCameraDevice_GetCameraState()));
        // The error text built by ShowCamError contains the error code.
        assertTrue(NXRCameraHelper_ShowCamError(-5).contains("-5"));
        assertEquals(0, NXRCameraDevice_SetParam("exposure", "auto"));
        assertEquals("auto", NXRCameraDevice_GetParam("exposure"));
        // A numeric parameter set to "30" with arguments 1, 0 reads back as 30, while the same
        // name with argument 2 reads back as 0.
        assertEquals(0, NXRCameraDevice_SetParamNum("fps", 1, 0, "30"));
        assertEquals(30, NXRCameraDevice_GetParamNum("fps", 1, 0, null));
        assertEquals(0, NXRCameraDevice_GetParamNum("fps", 2, 0, null));
        NXRCameraDevice_DetachCamera();
    }

    @Test
    public void serviceClient() {
        // Registering the status callback reports CONNECTED, then registering notification index 0
        // reports VR_MODE_CHANGED.
        assertEquals(0, NXRServiceClient_SetClientStatusCallback((status, created, attached) -> got.add(status)));
        assertEquals(0, NXRServiceClient_RegisterForNotification(0, (type, params, length) -> got.add(type)));
        assertEquals(List.of(QvrClientStatus.CONNECTED, QvrClientNotification.VR_MODE_CHANGED), got);
        assertEquals(0, NXRServiceClient_SetTrackingMode(2));
        assertEquals(2, NXRServiceClient_GetTrackingMode().current);
        assertEquals(0, NXRServiceClient_SetEyeTrackingMode(1));
        assertEquals(1, NXRServiceClient_GetEyeTrackingMode().current);
        // The head rotation is ordered x, y, z, w, and here w is 1; the historical and eye queries
        // return data stamped with the time they were asked for, 9 and 8.
        assertEquals(1f, NXRServiceClient_GetHeadTrackingData().rotation[3], 0);
        assertEquals(9, NXRServiceClient_GetHistoricalHeadTrackingData(9).timestamp);
        assertEquals(8, NXRServiceClient_GetEyeTrackingData(8).timestamp);
        float[] matrix = new float[16];
        matrix[15] = 1;
        // A matrix with only element 15 set, stored for type 3, reads back unchanged and appears
        // in the list of transforms.
        assertEquals(0, NXRServiceClient_SetTransformationMatrix(3, matrix));
        assertArrayEquals(matrix, NXRServiceClient_GetHwTransform().matrix, 0);
        assertTrue(Arrays.stream(NXRServiceClient_GetHwTransforms()).anyMatch(t -> t.type == 3));
        assertEquals(0, NXRServiceClient_SetParam("mode", "vr"));
        assertEquals("vr", NXRServiceClient_GetParam("mode"));
        assertTrue(NXRServiceClient_GetDisplayInterruptTimestamp(0).timestamp > 0);
    }

    @Test
    public void secondNotificationListenerReplacesTheFirst() {
        List<Object> first = new ArrayList<>();
        NXRServiceClient_RegisterForNotification(0, (type, params, length) -> first.add(type));
        NXRServiceClient_RegisterForNotification(1, (type, params, length) -> got.add(type));
        getInstance().onNotification(0, new Object[0], 0);
        assertEquals(List.of(QvrClientNotification.VR_MODE_CHANGED), first);
        assertEquals(List.of(QvrClientNotification.TRACKING_MODE_CHANGED, QvrClientNotification.VR_MODE_CHANGED), got);
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void statusOutsideTheEnumThrows() {
        NXRCameraDevice_SetCameraStatusCallback(got::add);
        // QvrCamStatus has three values, so index 3 is out of range and the dispatch throws.
        getInstance().onCameraStatus(QvrCamStatus.values().length);
    }

    @Test
    public void pluginDataAndServicePlugin() {
        assertTrue(NXRServiceClient_GetPluginDataHandle("eyes") > 0);
        // PluginData_SetData writes "abc" at offset 0 and ServicePlugin_SetData writes "de" at
        // offset 3 into the same named buffer, giving "abcde". Reading 3 bytes from offset 1 then
        // gives "bcd".
        assertEquals(0, NXRPluginData_SetData("eyes", 0, "abc", 3));
        assertEquals(0, NXRServicePlugin_SetData("eyes", 3, "de", 2));
        assertArrayEquals("bcd".getBytes(), NXRPluginData_GetData("eyes", 1, 3));
        QvrPluginInfo info = NXRPluginData_GetPluginDataInfo();
        assertEquals("eyes", info.name);
        // dataSize is the 5 bytes written, and a request for 10 bytes returns only those 5.
        assertEquals(5, info.dataSize);
        assertArrayEquals("abcde".getBytes(), NXRServicePlugin_GetData("eyes", 0, 10));
        // Once the handle is released, the plugin data info is gone.
        NXRServiceClient_ReleasePluginDataHandle();
        assertNull(NXRPluginData_GetPluginDataInfo());

        QvrHwTransform transform = new QvrHwTransform();
        transform.type = 4;
        transform.matrix = new float[16];
        // A transform passed to ServicePlugin_Create is what the service client's GetHwTransform
        // reports, here type 4.
        assertEquals(0, NXRServicePlugin_Create(new QvrPluginParam[]{param("plugin", "on")}, new QvrHwTransform[]{transform}));
        assertEquals("on", NXRServicePlugin_GetParam("plugin"));
        assertEquals(4, NXRServiceClient_GetHwTransform().type);
        // Init, Start, Stop and Deinit are called in this order, and each one returns 0.
        assertEquals(0, NXRServicePlugin_Init("params"));
        assertEquals(0, NXRServicePlugin_Start());
        assertEquals(0, NXRServicePlugin_Stop());
        assertEquals(0, NXRServicePlugin_Deinit());
        NXRServicePlugin_Destroy();
    }
}
