/*
 * Shows a weather search page in a WebView under a title bar whose left button leaves the screen.
 * onCreate sets up the view, starts loading a fixed URL, then wires the title bar, and
 * MyWebViewClient reveals the hidden WebView once a page has finished loading.
 */
package com.elrefen.scsmarthome.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;

public class TQ_Activity extends Activity implements OnClickListener {

	WebView webView;
	MyWebViewClient myWebViewClient;
	private LinearLayout lay_title;
	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name;
	String tqurl = "http://m.baidu.com/from=0/bd_page_type=1/ssid=0/uid=UID_PLACEHOLDER/pu=usm%404%2Csz%401320_1001%2Cta%40iphone_2_4.0_3_/baiduid=BAIDUID_PLACEHOLDER/s?word=%E5%A4%A9%E6%B0%94&ref=www_iphone&prest=111001&rn=10&pn=0&st=111041&tn=webmain&ftime=7398&sa=tb&sug_edit=0&rawqs=&stime=1378092642691&mobile_se=0&dit=0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tq_layout);

		webView = (WebView) findViewById(R.id.webview);
		// Kept hidden while loading so a blank or half-drawn page never shows; onPageFinished
		// makes it visible.
		webView.setVisibility(View.GONE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		myWebViewClient = new MyWebViewClient();
		webView.setWebViewClient(myWebViewClient);
		webView.loadUrl(tqurl);
		initHead();
	}

	private void initHead() {
		lay_title = (LinearLayout)findViewById(R.id.pro_title_layout);
		btn_title_left=(ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right=(ImageView) findViewById(R.id.pt_title_right);
		tv_title_name=(TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this); 
		// Hidden but still taking up layout space.
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("天气");
	}

	@Override
	public void onClick(View v) {
		if(v==btn_title_left)
		{
			onBackPressed();
			finish();
		}
	}
	/**
	 * Holds links to the first page and shows the view only once loading ends.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView not to load the requested URL, and nothing else
			// loads it, so tapped links do nothing and the first page stays.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Calling this again on later loads does no harm, since the view only ever becomes
			// visible here.
			webView.setVisibility(View.VISIBLE);
		}
	}
}
