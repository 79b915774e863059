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

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.myAnimation.Myanimations;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 二维码扫描: decodes the back camera's preview frames until one holds a QR code.
 */
public class CaptureActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback,
		Camera.PreviewCallback {
	/**
	 * The scan frame and its two lines, which Myanimations animates when the screen opens.
	 */
	public static ImageView center, imagetop, imagebottom;
	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name, tv_result;
	private SurfaceView surfaceView;
	private Camera camera;
	private boolean hasSurface = false;
	private boolean decoding;
	/**
	 * Read once when the preview starts: getParameters is too costly for every frame.
	 */
	private Camera.Size previewSize;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture_layout);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("二维码");
		tv_result = (TextView) findViewById(R.id.capture_result);
		surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		surfaceView.getHolder().addCallback(this);
		center = (ImageView) findViewById(R.id.capture_center);
		imagetop = (ImageView) findViewById(R.id.capture_top);
		imagebottom = (ImageView) findViewById(R.id.capture_bottom);
		Myanimations.startAnimationsAlphaOut(center, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		decoding = true;
		// The preview starts here when the surface outlived a pause, else in surfaceCreated.
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceView.getHolder());
		} catch (IOException e) {
			e.printStackTrace();
		}
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		camera.startPreview();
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

	/**
	 * Frames come as NV21, whose first width*height bytes are the luminance.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!decoding) {
			return;
		}
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
				previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			decoding = false;
			tv_result.setText(result.getText());
			tv_result.setVisibility(View.VISIBLE);
		} catch (ReaderException e) {
			// No code in this frame: scanning goes on with the next one.
		} finally {
			reader.reset();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_title_left) {
			finish();
		}
	}
}
