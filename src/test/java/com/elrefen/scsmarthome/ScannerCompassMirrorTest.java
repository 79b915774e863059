/*
 * Tests the scanner, compass and mirror tools against Robolectric's camera and sensor shadows.
 * addCamera registers a camera by id and facing before an activity opens it. createSurface calls
 * every surface callback's surfaceCreated as a device would, and the preview starts there. frame
 * builds NV21 preview data that the scanner receives through the camera's preview callback. The
 * compass gets one orientation event, and the mirror is tried without and then with a front
 * camera.
 */
package com.elrefen.scsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.elrefen.scsmarthome.tools.CaptureActivity;
import com.elrefen.scsmarthome.tools.CompassActivity;
import com.elrefen.scsmarthome.tools.HZ_Activity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScannerCompassMirrorTest {
	/**
	 * Side of the square preview in pixels; the scanner's preview size is set to it so the
	 * parameters match the frames frame() builds.
	 */
	static final int SIZE = 240;

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	/** What the device does once the preview's surface exists. */
	private static void createSurface(Activity activity, int id) {
		SurfaceView view = (SurfaceView) activity.findViewById(id);
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
	}

	/** An NV21 frame: the QR code of text in its luminance, or plain grey for null. */
	private static byte[] frame(String text) throws Exception {
		// NV21 is a full luminance plane followed by a half-size chroma plane: 240 × 240 × 3 / 2 =
		// 86400 bytes, where 128 everywhere is mid grey with neutral colour.
		byte[] data = new byte[SIZE * SIZE * 3 / 2];
		Arrays.fill(data, (byte) 128);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
			for (int i = 0; i < SIZE * SIZE; i++) {
				// Only the luminance bytes change, row by row: index i is column i % SIZE of row i
				// / SIZE, so i = 241 is column 1 of row 1; set modules become 0, the rest 255.
				data[i] = code.get(i % SIZE, i / SIZE) ? 0 : (byte) 255;
			}
		}
		return data;
	}

	@Test
	public void theScannerShowsTheTextOfTheFirstCodeItSees() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// The camera is read from the activity's private camera field by name, so this lookup must
		// follow that field.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(SIZE, SIZE);
		camera.setParameters(parameters);
		createSurface(scanner, R.id.capture_preview);
		assertTrue(shadowOf(camera).isPreviewing());
		TextView result = (TextView) scanner.findViewById(R.id.capture_result);

		// A grey frame holds no code and leaves the result hidden; the first code shows its text,
		// and a later, different code does not replace it.
		shadowOf(camera).invokePreviewCallback(frame(null));
		assertEquals(View.GONE, result.getVisibility());
		shadowOf(camera).invokePreviewCallback(frame("http://www.example.com/scan"));
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals("http://www.example.com/scan", result.getText().toString());
		shadowOf(camera).invokePreviewCallback(frame("another"));
		assertEquals("http://www.example.com/scan", result.getText().toString());
	}

	@Test
	public void theScannersOpeningAnimationEndsWithTheFrameAndLinesHidden() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		Robolectric.buildActivity(CaptureActivity.class).setup();
		// center, imagetop and imagebottom are static views of CaptureActivity read directly; the
		// wait ends once all three are GONE.
		Stub.waitFor(() -> CaptureActivity.center.getVisibility() == View.GONE
				&& CaptureActivity.imagetop.getVisibility() == View.GONE
				&& CaptureActivity.imagebottom.getVisibility() == View.GONE);
	}

	@Test
	public void theCompassTurnsItsDialToTheHeading() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
		// values[0] is the azimuth: 90 must be shown as 90° and turn the dial the opposite way, to
		// -90 degrees.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 90f, 0f, 0f }).build());
		assertEquals("90°", ((TextView) compass.findViewById(R.id.compass_degree)).getText().toString());
		assertEquals(-90f, compass.findViewById(R.id.compass_dial).getRotation(), 0.01f);
	}

	@Test
	public void theMirrorPreviewsTheFrontCameraOrToastsWithoutOne() {
		// With only a back camera, the mirror toasts the same unsupported text that ToolsTest
		// checks.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		Robolectric.buildActivity(HZ_Activity.class).setup();
		assertEquals(ToolsTest.UNSUPPORTED, ShadowToast.getTextOfLatestToast());

		// Once a front camera exists as id 1, the mirror must open that id and preview after its
		// surface is created.
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		HZ_Activity mirror = Robolectric.buildActivity(HZ_Activity.class).setup().get();
		createSurface(mirror, R.id.hz_preview);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		Camera camera = ReflectionHelpers.getField(mirror, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
	}
}
