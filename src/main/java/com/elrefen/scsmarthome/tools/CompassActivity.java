/*
 * Shows a compass screen: while the activity is in the foreground it listens to the orientation
 * sensor and, on each reading, rotates the dial image and prints the heading in whole degrees.
 * Listening starts in onResume and stops in onPause, so no readings arrive while the screen is
 * hidden.
 */
package com.elrefen.scsmarthome.tools;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;

/**
 * 指南针: turns the dial to the heading from the orientation sensor.
 */
public class CompassActivity extends Activity implements View.OnClickListener, SensorEventListener {
	private ImageView btn_title_left, btn_title_right, compass_dial;
	private TextView tv_title_name, compass_degree;
	private SensorManager sensorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.compass_layout);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("指南针");
		compass_dial = (ImageView) findViewById(R.id.compass_dial);
		compass_degree = (TextView) findViewById(R.id.compass_degree);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SENSOR_DELAY_GAME gives frequent updates so the dial turns smoothly; this registration
		// pairs with the unregister in onPause.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		// Unregistering before super.onPause stops the sensor from running, and using battery,
		// while the screen is not shown.
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	/**
	 * values[0] is the azimuth in degrees; the dial turns the other way so that its north stays
	 * north.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float azimuth = event.values[0];
		compass_dial.setRotation(-azimuth);
		// Math.round gives a whole number, e.g. a reading of 271.6 shows as 272°.
		compass_degree.setText(Math.round(azimuth) + "°");
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onClick(View v) {
		if (v == btn_title_left) {
			finish();
		}
	}
}
