/*
 * Serves the menu of further pages: the back arrow closes the screen, one row opens the company
 * introduction in WebContentActivity, and the other opens the tools screen BaiBaoActivity. The
 * introduction's text is read from Application.companycontent at the moment of the click, not when
 * the screen is created.
 */
package com.elrefen.scsmarthome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.net.http.Application;
import com.elrefen.scsmarthome.tools.BaiBaoActivity;

/**
 * 更多: the company introduction and the tools box.
 */
public class More3Activity extends Activity implements View.OnClickListener {
	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name, more_company, more_tools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		more_company = (TextView) findViewById(R.id.more_company);
		more_tools = (TextView) findViewById(R.id.more_tools);
		btn_title_left.setOnClickListener(this);
		more_company.setOnClickListener(this);
		more_tools.setOnClickListener(this);
		// INVISIBLE keeps the right button's space, so the title text stays where the layout puts
		// it.
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("更多");
	}

	@Override
	public void onClick(View v) {
		if (v == btn_title_left) {
			finish();
		} else if (v == more_company) {
			// WebContentActivity reads content, title and date from the extras.
			Intent intent = new Intent(this, WebContentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("content", Application.companycontent);
			bundle.putString("title", "公司简介");
			// An empty date still puts the key in the extras, since the introduction has no date
			// of its own.
			bundle.putString("date", "");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v == more_tools) {
			startActivity(new Intent(this, BaiBaoActivity.class));
		}
	}
}
