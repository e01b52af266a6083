/*
 * Exercises the NxrXvLibrary singleton under Robolectric. The @Before method gives each test an
 * initialised instance and @After releases it, while callback values are gathered in got. Many
 * listeners are expected to receive one value as soon as they are registered or started, so the
 * checks on got cover both the values and their order. Settings are checked by reading their
 * parameter ids back with getParameterIA. Calibration, map, tag, hand tracking, audio and HID/UVC
 * calls are checked through their return values.
 */
package ralvaren.nxrsensor.library;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ralvaren.nxrsensor.library.calibration.DisplayCalibration;
import ralvaren.nxrsensor.library.calibration.RgbCalibration;
import ralvaren.nxrsensor.library.data.*;
import ralvaren.nxrsensor.library.listener.OnMapListener;
import ralvaren.nxrsensor.library.type.*;

@RunWith(RobolectricTestRunner.class)
public class NxrXvLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new test object for each method, so got starts empty in every test.
     */
    private final List<Object> got = new ArrayList<>();
    private NxrXvLibrary xv;

    @Before
    public void init() {
        xv = NxrXvLibrary.getInstance();
        // Every test assumes that init succeeds, and the @After method undoes it.
        assertTrue(xv.initLibrary());
    }

    @After
    public void uninit() {
        xv.uninitLibrary();
    }

    /**
     * An adapter that adds the map percent and the map status to one list in arrival order,
     * dropping the quality value.
     */
    private OnMapListener mapListener(List<Object> into) {
        return new OnMapListener() {
            public void onMapPercent(float percent) { into.add(percent); }
            public void onMapStatusAndQuality(int mapStatus, int quality) { into.add(mapStatus); }
        };
    }

    @Test
    public void uninitLibraryDropsTheInstanceAndStopsModeSwitches() {
        // After uninit the same object refuses switchMode, and a second uninit is expected not to
        // throw.
        xv.uninitLibrary();
        assertFalse(xv.switchMode(Mode.MODE_6DOF));
        xv.uninitLibrary();
        // Initialising the old reference again lets switchMode succeed.
        assertTrue(xv.initLibrary());
        assertTrue(xv.switchMode(Mode.MODE_6DOF));
        xv.uninitLibrary();
        // Once the library is uninitialised, getInstance returns a new object, which also refuses
        // switchMode until its own initLibrary runs.
        NxrXvLibrary fresh = NxrXvLibrary.getInstance();
        assertNotSame(xv, fresh);
        assertFalse(fresh.switchMode(Mode.MODE_6DOF));
        // Keeps the fresh instance so that the @After uninit releases the instance that is in use.
        xv = fresh;
        assertTrue(xv.initLibrary());
        assertTrue(xv.switchMode(Mode.MODE_6DOF));
    }

    @Test
    public void slamSwitchesTheSensorMode() {
        NxrSensorLibrary sensor = NxrSensorLibrary.getInstance();
        // Starting SLAM puts the shared NxrSensorLibrary into 6DoF, and stopping SLAM takes it out
        // again.
        assertTrue(xv.startSlam());
        assertTrue(sensor.is6dof());
        xv.stopSlam();
        assertFalse(sensor.is6dof());
        assertEquals(SlamMode.NONE, xv.getSlamMode());
        // Parameter 90019 holds the SLAM mode ordinal, so 2 maps to MIXED, the third SlamMode
        // value.
        xv.setParameterIA(90019, new int[]{2}, 1);
        assertEquals(SlamMode.MIXED, xv.getSlamMode());
    }

    @Test
    public void recordedMapLoadsExtractsAndRedefines() throws Exception {
        String map = new File(folder.getRoot(), "a.map").getPath();
        String cloud = new File(folder.getRoot(), "a.ply").getPath();
        assertTrue(xv.startRecordMap(mapListener(got)));
        assertTrue(xv.stopRecordMap(map));
        assertTrue(xv.startSlamWithMap(map, mapListener(got)));
        // After recording and loading, got holds exactly 100f from onMapPercent, followed by map
        // status 1.
        assertEquals(List.of(100f, 1), got);
        // Extracting the points writes a non-empty cloud file.
        assertTrue(xv.extract3dPointsFromMap(map, cloud));
        assertTrue(new File(cloud).length() > 0);
        // Both redefine calls return 0 for an existing cloud file, and a cloud path that does not
        // exist gives -1.
        assertEquals(0, xv.redefineMapCoordinateFromTag(map, cloud));
        assertEquals(0, xv.redefineMapCoordinateFromTag2(map, cloud, 50));
        assertEquals(-1, xv.redefineMapCoordinateFromTag(map, cloud + ".none"));
        // The map callback fires at registration with one point, so the count 1 becomes the third
        // entry of got, after 100f and 1.
        int id = xv.registerMapCallback(points -> got.add(points.length));
        assertEquals(1, got.get(2));
        assertTrue(xv.unregisterMapCallback(id));
    }

    @Test
    public void emptyMapPathIsRefusedAndKeepsTheListener() throws Exception {
        // newFile creates an empty b.map, and starting from it is still accepted.
        String map = folder.newFile("b.map").getPath();
        List<Object> other = new ArrayList<>();
        assertTrue(xv.startSlamWithMap(map, mapListener(got)));
        // An empty path is refused, and the listener from the first call stays in place.
        assertFalse(xv.startSlamWithMap("", mapListener(other)));
        // Calling onMapPercent directly shows that 50f reaches got while other stays empty.
        xv.onMapPercent(50f);
        assertEquals(50f, got.get(got.size() - 1));
        assertEquals(List.of(), other);
    }

    @Test
    public void stopRecordMapSavesOnlyWithAPath() {
        File map = new File(folder.getRoot(), "c.map");
        // A null path stops recording and reports success, but writes no file.
        assertTrue(xv.stopRecordMap(null));
        assertFalse(map.exists());
        // c.map does not exist, so a path beneath it has no parent directory and the save fails.
        assertFalse(xv.stopRecordMap(new File(map, "in-a-file").getPath()));
        assertTrue(xv.stopRecordMap(map.getPath()));
        assertTrue(map.exists());
    }

    @Test
    public void streamsReachTheirListenersUntilStopped() {
        // Each listener gets one image when its stream starts: the fisheye image has first byte 2
        // and the V2 ToF image has width 2.
        assertTrue(xv.startStreaming(RawDataType.FISHEYE, (type, data) -> got.add(type + ":" + data.data[0])));
        assertTrue(xv.startStreamingV2(RawDataType.TOF, (type, stream) -> got.add(type + ":" + stream.width)));
        assertEquals(List.of("FISHEYE:2", "TOF:2"), got);
        // Stopping a stream succeeds once, and a second stop of the same stream returns false.
        assertTrue(xv.stopStreaming(RawDataType.FISHEYE));
        assertFalse(xv.stopStreaming(RawDataType.FISHEYE));
        // Index 0 is RGB, which has no listener in this test, so got stays at two entries.
        xv.onStreamData(0, new NxrStreamData());
        assertEquals(2, got.size());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void streamTypeOutsideTheEnumThrows() {
        xv.startStreaming(RawDataType.RGB, (type, data) -> got.add(type));
        // RawDataType has four values, so index 4 is past the end and the dispatch throws.
        xv.onStreamData(RawDataType.values().length, new NxrStreamData());
    }

    @Test
    public void planesAreDetectedUntilStopped() {
        List<NxrPlaneData> planes = new ArrayList<>();
        // The default detector delivers a plane whose normal has y = 1, and the VERTICAL detector
        // delivers one whose normal has z = 1.
        assertTrue(xv.startPlaneDetection(planes::add));
        assertTrue(xv.startPlaneDetection(PlaneType.VERTICAL, planes::add));
        assertEquals(1f, planes.get(0).normal[1], 0);
        assertEquals(1f, planes.get(1).normal[2], 0);
        // A plane's id stops its detector, while -1 matches none and returns false.
        assertTrue(xv.stopPlaneDetection(planes.get(1).id));
        assertFalse(xv.stopPlaneDetection(-1));
        // The stop without arguments ends detection, after which onPlane adds nothing.
        assertTrue(xv.stopPlaneDetection());
        xv.onPlane(new NxrPlaneData());
        assertEquals(2, planes.size());
    }

    @Test
    public void tagsComeFromTheTagsMap() {
        NxrTrackingData pose = new NxrTrackingData();
        pose.position = new float[]{1, 2, 3};
        // A single tag with id 7, whose pose position has z = 3, supplies the results of every tag
        // query below.
        xv.setTagsMap("map", 0.1, new int[]{7}, new NxrTrackingData[]{pose});
        assertEquals(7, xv.detectTag().tags[0].tagId);
        assertEquals(3f, xv.detectTag2(100).tags[0].pose.position[2], 0);
        // The detection callback fires at registration with tag 7.
        int id = xv.registerDetectTagCallback(100, 1, data -> got.add(data.tags[0].tagId));
        assertEquals(List.of(7), got);
        xv.unregisterDetectTagCallback(id);
        // startTagDetector returns the key that getTagDetections and stopTagDetector take, and the
        // unstarted key "0" gives null.
        String sensor = xv.startTagDetector("tags", 0.1, 0.1);
        assertEquals(7, xv.getTagDetections(sensor)[0].tagId);
        assertNull(xv.getTagDetections("0"));
        assertTrue(xv.stopTagDetector(sensor));
        assertEquals(1, xv.detectTags("tags", 100).length);
        // The tags-map pose carries the requested time 5.0 as timestamp 5.
        assertEquals(5, xv.getTrackingDataInTagsMap(5.0).timestamp);
    }

    @Test
    public void handTracking() {
        // The skeleton arrives on start, with 21 joints in joints0 and the first joint of joints1
        // at x = 1, z = 1.
        assertTrue(xv.startSkeleton(XvGestureType.TOF, skeleton -> got.add(skeleton)));
        NxrSkeleton skeleton = (NxrSkeleton) got.get(0);
        assertEquals(21, skeleton.joints0.length);
        assertEquals(1.0, skeleton.joints1[0].x, 0);
        assertEquals(1.0, skeleton.joints1[0].z, 0);
        assertTrue(xv.startGesture(XvGestureType.FISHEYE, gesture -> got.add(gesture.type[0])));
        // The gesture type is 2, the ordinal of FISHEYE, in line with XvGestureType ordinals
        // serving as task ids.
        assertEquals(2, got.get(1));
        // Stop calls also take ordinals, 1 for TOF and 2 for FISHEYE, and a second stop of 1
        // fails.
        assertTrue(xv.stopSkeleton(1));
        assertFalse(xv.stopSkeleton(1));
        assertTrue(xv.stopGesture(2));
        // The descriptor and the source read back as they were set.
        assertTrue(xv.setDescriptor("hand"));
        assertEquals("hand", xv.getDescriptor().name);
        assertTrue(xv.setModel("model"));
        assertTrue(xv.setSource(2));
        assertEquals(2, xv.getSource());
    }

    @Test
    public void poseImuOrientationAndEvents() {
        // The pose and orientation listeners each receive w = 1 when registered, and the event
        // listener receives action 1.
        xv.registerPoseCallback(pose -> got.add(pose.quaternion[3]));
        xv.registerOrientationCallback(pose -> got.add(pose.quaternion[3]));
        xv.registerEventCallback((type, action) -> got.add(action));
        // The IMU listener later receives accel z = 9.8 from the update sent while external data
        // was enabled, not the zeros sent after it was disabled.
        xv.enableExternalData(true);
        xv.updateExternalData(new float[]{0, 0, 9.8f}, new float[3], new float[3]);
        xv.enableExternalData(false);
        xv.updateExternalData(new float[3], new float[3], new float[3]);
        xv.registerImuCallback(raw -> got.add(raw.accel[2]));
        assertEquals(List.of(1f, 1f, 1, 9.8f), got);
        // Queries made for a time return data stamped with that time: 42, 7 and 8.
        assertEquals(42, xv.getTrackingDataAt(42).timestamp);
        assertEquals(7, xv.get3dof(7.0).timestamp);
        assertEquals(8, xv.get3dofAt(8.0).timestamp);
    }

    @Test
    public void calibrationsAreFlattened() {
        DisplayCalibration display = xv.readDisplayCalibrations();
        // The flat K1 is the same array object as K[1], so writing to one changes the other.
        assertSame(display.K[1], display.K1);
        // The right display translation x is 0.032, and the left PDM fisheye translation x below
        // is -0.032.
        assertEquals(0.032, display.translation1[0], 0);
        RgbCalibration rgb = xv.readRgbCalibrations();
        // K2 belongs to the third resolution, RGB_640X480, and its third value is 320.
        assertEquals(320.0, rgb.K2[2], 0);
        // The fisheye rotation is a flat 3x3 matrix of nine values.
        assertEquals(9, xv.readStereoFisheyesCalibrations(0).rotation0.length);
        assertEquals(-0.032, xv.readStereoFisheyesPDMCalibrations().translation0[0], 0);
        assertEquals(4, xv.readTofCalibration().K.length);
    }

    /**
     * Reads back values.length ints of the parameter id and compares them in order.
     */
    private void assertParameter(int id, int... values) {
        assertArrayEquals(values, xv.getParameterIA(id, values.length));
    }

    @Test
    public void settingsAreSentAsParameters() {
        // Each setter writes one parameter id. Enum settings store the ordinal: RGB_640X480 gives
        // 2, DEPTH_AND_CLOUD gives 2, LONG gives 2 and POWER_SAVING gives 1.
        xv.setDisplayBrightnessLevel(5);
        xv.setRgbResolution(RgbResolution.RGB_640X480);
        xv.setRgbExposure(1, 2, 3);
        xv.setRgbBrightnessLevel(4);
        xv.setTofExposure(0, 6, 7);
        xv.setTofBrightnessLevel(8);
        xv.setTofFrameRate(TofFPS.FPS_30);
        xv.setTofResolution(9);
        xv.setTofStreamMode(TofStreamMode.DEPTH_AND_CLOUD);
        xv.setTofDistanceMode(DistanceMode.LONG);
        xv.setTofMode(10);
        xv.setFishEyeExposure(1, 11, 12);
        xv.setFishEyeBrightnessLevel(13);
        // Setters that take several values keep the argument order, so 1, 2, 3, 4 reads back as 1,
        // 2, 3, 4 under 90001.
        xv.setEyeTrackingExposure(1, 2, 3, 4);
        xv.setEyeTrackingLedBrightness(5, 6, 7);
        xv.setThermalMode(ThermalMode.POWER_SAVING);
        assertParameter(90005, 5);
        assertParameter(90007, 2);
        assertParameter(90020, 1, 2, 3);
        assertParameter(90021, 4);
        assertParameter(90022, 0, 6, 7);
        assertParameter(90023, 8);
        // FPS_30 is the sixth TofFPS value, so 90006 holds 5, not 30.
        assertParameter(90006, 5);
        assertParameter(90024, 9);
        assertParameter(90004, 2);
        assertParameter(90025, 2);
        assertParameter(90026, 10);
        assertParameter(90027, 1, 11, 12);
        assertParameter(90028, 13);
        assertParameter(90001, 1, 2, 3, 4);
        assertParameter(90002, 5, 6, 7);
        assertParameter(90029, 1);
    }

    @Test
    public void depthImagesPointCloudAndSgbm() {
        // The depth callback fires once when registered, adding the one "depth" entry.
        int id = xv.registerColorDepthImageCallback(image -> got.add("depth"));
        assertTrue(xv.unregisterColorDepthImageCallback(id));
        NxrStreamData image = new NxrStreamData();
        image.width = 2;
        image.height = 1;
        image.data = new byte[]{5, (byte) 200};
        // In the 2x1 image the second pixel gives x = 1 and z = 200, because the byte (byte) 200
        // is read as unsigned rather than -56.
        NxrPointD far = xv.depthImageToPointCloud(image).points[1];
        assertEquals(1.0, far.x, 0);
        assertEquals(200.0, far.z, 0);
        // Unlike the depth callback, the SGBM callback receives nothing until sgbmStart.
        id = xv.registerSgbmCallback(sgbm -> got.add("sgbm"));
        assertEquals(List.of("depth"), got);
        assertTrue(xv.sgbmStart("config"));
        assertEquals(List.of("depth", "sgbm"), got);
        assertTrue(xv.sgbmSetConfig("config"));
        assertTrue(xv.sgbmStop());
        assertTrue(xv.unregisterSgbmCallback(id));
    }

    @Test
    public void micAndSpeaker() {
        // By the end the mic listener has recorded one 16-byte block, the first entry of got.
        int mic = xv.registerMicCallback(data -> got.add(data.data.length));
        assertTrue(xv.micStart());
        assertTrue(xv.micStop());
        assertTrue(xv.unregisterMicCallback(mic));
        // An id that registration did not return fails to unregister.
        assertFalse(xv.unregisterMicCallback(mic + 1000));
        int speaker = xv.registerSpeakerCallback(() -> got.add("played"));
        assertTrue(xv.speakerEnable());
        // speakerSend returns the number of bytes sent, 4.
        assertEquals(4, xv.speakerSend(new byte[4], 4));
        // Each play call triggers the speaker callback once, which adds the two "played" entries.
        assertTrue(xv.speakerPlay("test"));
        assertTrue(xv.speakerPlay2(new byte[4], 4));
        assertEquals(List.of(16, "played", "played"), got);
        assertTrue(xv.unregisterSpeakerCallback(speaker));
    }

    @Test
    public void cnnRawData() {
        // The CNN callback fires when registered, with its first data byte equal to the returned
        // id.
        int id = xv.registerCnnRawCallback(data -> got.add((int) data.data[0]));
        assertEquals(List.of(id), got);
        assertTrue(xv.unregisterCnnRawCallback(id));
    }

    @Test
    public void deviceIoAndInfo() {
        byte[] read = new byte[3];
        // hidWriteAndRead copies the written bytes back into read.
        assertTrue(xv.hidWriteAndRead(new byte[]{1, 2, 3}, 3, read, 3));
        assertArrayEquals(new byte[]{1, 2, 3}, read);
        // With a read length of 2, only the first two bytes change, to 4 and 5, and read[2] keeps
        // the 3 from the HID call.
        assertTrue(xv.uvcWriteAndRead(new byte[]{4, 5, 6}, 3, read, 2));
        assertArrayEquals(new byte[]{4, 5, 3}, read);
        // A hidWrite followed by hidRead returns the written byte first.
        assertTrue(xv.hidWrite(new byte[]{9}, 1));
        assertTrue(xv.hidRead(read, 3));
        assertEquals(9, read[0]);
        NxrDeviceSetting setting = new NxrDeviceSetting();
        setting.cmd = 90100;
        setting.values = new int[]{4};
        // control stores its values under cmd as a parameter, so 90100 reads back as 4.
        assertTrue(xv.control(setting));
        assertParameter(90100, 4);
        // The version has major 1, one device is listed and feature 1 is supported.
        assertEquals(1, xv.version().major);
        assertEquals(1, xv.getXvDeviceInfo().length);
        assertTrue(xv.isSupportFeature(1));
        xv.setLogLevel(XvLogLevel.ERROR);
        xv.setConfigPath(folder.getRoot().getPath());
        assertTrue(xv.displayOpen());
    }
}
