/*
 * Shows a fixed screen of company details: the title bar gets its back arrow and text, and five
 * text rows are each filled from a static field of Application after a Chinese label. Nothing is
 * fetched here, so the rows show whatever Application holds when the screen is created.
 */
package com.elrefen.scsmarthome.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.net.http.Application;

/**
 * 联系我们: the company details that HomeActivity stored in Application.
 */
public class ContactActivity extends Activity implements View.OnClickListener {
	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE must be requested before setContentView, or requestWindowFeature
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this);
		// INVISIBLE, unlike GONE, hides the right button but keeps its space in the title bar's
		// layout.
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("联系我们");
		((TextView) findViewById(R.id.contact_company)).setText("公司：" + Application.companycompany);
		((TextView) findViewById(R.id.contact_address)).setText("地址：" + Application.companyaddress);
		((TextView) findViewById(R.id.contact_telphone)).setText("电话：" + Application.companytelphone);
		((TextView) findViewById(R.id.contact_email)).setText("邮箱：" + Application.companyemail);
		((TextView) findViewById(R.id.contact_url)).setText("网址：" + Application.companycompanyUrl);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_title_left) {
			finish();
		}
	}
}
