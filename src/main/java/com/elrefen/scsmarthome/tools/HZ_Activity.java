/*
 * Turns the front camera into a mirror: the camera is opened in onResume and released in onPause,
 * and its preview is drawn on a SurfaceView. Because the surface and the camera can become ready
 * in either order, the hasSurface flag and the null check on camera let whichever arrives second
 * start the preview. A device without a front camera gets a short toast and no preview.
 */
package com.elrefen.scsmarthome.tools;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrefen.scsmarthome.R;

import java.io.IOException;

/**
 * 化妆镜: the front camera's preview below the title.
 */
public class HZ_Activity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {
	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name;
	private SurfaceView surfaceView;
	private Camera camera;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide whether
	 * the preview can start at once.
	 */
	private boolean hasSurface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hz_layout);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("化妆镜");
		surfaceView = (SurfaceView) findViewById(R.id.hz_preview);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		int front = frontCameraId();
		if (front < 0) {
			Toast.makeText(this, "您的设备不支持此功能", Toast.LENGTH_SHORT).show();
			// camera stays null here, so surfaceCreated and onPause both skip it.
			return;
		}
		camera = Camera.open(front);
		// The preview starts here when the surface outlived a pause, else in surfaceCreated.
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.stopPreview();
			// Releasing on every pause frees the camera for other apps; onResume opens it again.
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private int frontCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Returns the first front-facing camera id, or -1 when the device has none.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return -1;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onClick(View v) {
		if (v == btn_title_left) {
			finish();
		}
	}
}
