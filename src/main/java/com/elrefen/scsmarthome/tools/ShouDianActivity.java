package com.elrefen.scsmarthome.tools;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrefen.scsmarthome.R;

import java.util.List;

public class ShouDianActivity extends Activity implements OnClickListener{
	private ImageView imageview;
	private LinearLayout lay_title;
	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name;
	private Camera camera;
	private Parameters parameter;
	/**
	 * True while the light is off, so the next tap on the image turns it on.
	 */
	private boolean flag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoudian);
		initHead();
		imageview = (ImageView)findViewById(R.id.activity_shoudian_image);
		imageview.setOnClickListener(this);
	}

	private void initHead() {
		lay_title = (LinearLayout)findViewById(R.id.pro_title_layout);
		btn_title_left=(ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right=(ImageView) findViewById(R.id.pt_title_right);
		tv_title_name=(TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this); 
		// The button is hidden but keeps its space, so the title stays in place.
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("手电筒");
	}
	@Override
	public void onClick(View v) {
		if(v==btn_title_left)
		{
			onBackPressed();
			finish();
		}
		if( v == imageview) {
            // The light turns on, and the flag and image flip, only where the device can do it; else a
            // toast is shown.
            if (flag) {
            	if (openLED()) {
            		imageview.setImageResource(R.drawable.toolbox2);
            		flag = false;
            	}
            } else {
            	imageview.setImageResource(R.drawable.toolbox1);
                closeLED();
                flag = true;
            }
        }
	}
	private boolean openLED() {
		// Without a back camera Camera.open() gives null.
		if (camera == null) {
			Toast.makeText(ShouDianActivity.this, "您的设备不支持此功能", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Preview is started before the flash mode is set and keeps running after closeLED.
		camera.startPreview();
        parameter = camera.getParameters();
        
        //查看当前Android系统所支持的闪光灯的模式
        List<String> suportsList = parameter.getSupportedFlashModes();
        
        //如果当前手机不支持闪光灯
        if (suportsList == null) {
        	Toast.makeText(ShouDianActivity.this, "您的设备不支持此功能", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Torch mode is applied wherever TORCH is listed, with or without ON.
        boolean valueTorc = findSetTableValue(suportsList, Parameters.FLASH_MODE_TORCH);
        
        //检查模式是否支持
        if (valueTorc) {
            //重新设置闪光灯的模式。
            parameter.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameter);
            return true;
        } else {
            Toast.makeText(ShouDianActivity.this, "您的设备不支持此功能", Toast.LENGTH_SHORT).show();
            return false;
        }
	}
	/**
	 * Exact string match. An empty list returns false.
	 */
	private boolean findSetTableValue(List<String> pars, String value) {
        for (String str : pars) {
            if (str.equals(value)) {
                return true;
            }
        }
        return false;
    }
	/**
     * 关闭闪光灯的照明功能
     */
    private void closeLED() {
        parameter = camera.getParameters();
        List<String> suportsList = parameter.getSupportedFlashModes();
        if (suportsList == null) {
        	Toast.makeText(ShouDianActivity.this, "您的设备不支持此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean valueOff = findSetTableValue(suportsList, Parameters.FLASH_MODE_OFF);
        // OFF is set only when listed. Otherwise the mode and preview stay as they are.
        if (!valueOff) {
        	Toast.makeText(ShouDianActivity.this, "您的设备不支持此功能", Toast.LENGTH_SHORT).show();
    		return;
        } else {
            parameter.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
        }
    }
    @Override
    protected void onDestroy() {
    	// onPause has already let the camera go; this releases one still held.
    	if (camera != null)
    		camera.release();
    	finish();
    	super.onDestroy();
    }
    @Override
    protected void onPause() {
    	// Released while away, so other apps can open the camera; onResume opens it again.
    	if (camera != null) {
    		camera.release();
    		camera = null;
    	}
    	super.onPause();
    }
    @Override
	protected void onResume() {
    	// The camera opens only when none is held; a light that was on is lit again.
    	if (camera == null) 
    		camera=Camera.open();
    	super.onResume();
    	if (!flag)
    		openLED();
    }
}
