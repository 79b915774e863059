/*
 * Opens a web page under a title bar: the starting intent's extras give the title text and the
 * address, which the WebView loads with JavaScript turned on.
 */
package com.elrefen.scsmarthome.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;

/**
 * Shows the page of a carousel picture: the extras "www" (its address) and "title".
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends Activity implements View.OnClickListener {
	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		// Assumes the starting intent carries extras, since getExtras returns null when it has
		// none and the getString calls below would then fail.
		Bundle bundle = getIntent().getExtras();
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText(bundle.getString("title"));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, a followed link is handed to another app; with this plain one,
		// links load inside the same WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(bundle.getString("www"));
	}

	@Override
	public void onClick(View v) {
		if (v == btn_title_left) {
			finish();
		}
	}
}
