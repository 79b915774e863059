/*
 * Shows an HTML fragment from the launching intent's extras inside a WebView, with the title extra
 * in the title bar. onCreate reads the extras, builds the layout and dialog, then initviews binds
 * the views and starts the load with an image-resizing script placed in front. The WebView
 * settings and a progress client are applied after that, and the client closes the dialog when
 * loading reaches 100. The left title button leaves the screen.
 */
package com.elrefen.scsmarthome.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebContentActivity extends Activity implements View.OnClickListener {

	private ImageView btn_title_left, btn_title_right;
	private TextView tv_title_name, web_title, web_author, web_date;
	private WebView wvDetailBody;
	public int screenWidth, screenHeight;
	private Dialog dialog;

	final Handler myHandler = new Handler();
	private String htmlBody = null;
	private String titleName = "详细信息";
	private String data;
	private String title = null;
	private String author;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView and throws
		// otherwise, so this call must stay ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// The launching intent must carry extras with the keys content, title and date, because
		// the bundle is used without a null check.
		Bundle bundle = intent.getExtras();
		content = bundle.getString("content");
		title = bundle.getString("title");
		data = bundle.getString("date");
		setContentView(R.layout.activity_webcontent);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Display size in pixels for the current orientation, such as 1080 by 1920, kept in public
		// fields.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.e("web content", content);
		dialog = new Dialog(WebContentActivity.this);
		// initviews needs the inflated layout and the dialog, so it has to run after
		// setContentView and after the dialog is built.
		initviews();
		wvDetailBody.getSettings().setJavaScriptEnabled(true);
		wvDetailBody.setWebChromeClient(new WebChromeClient());
		wvDetailBody.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wvDetailBody.setHorizontalScrollBarEnabled(true);
		wvDetailBody.getSettings().setSupportZoom(true);
		wvDetailBody.getSettings().setBuiltInZoomControls(true);
		wvDetailBody.setHorizontalScrollbarOverlay(false);
		wvDetailBody.getSettings().setDefaultFontSize(12);
		wvDetailBody.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// newProgress runs from 0 to 100, and only the final value closes the dialog opened in
		// initviews.
		wvDetailBody.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					dialog.dialogDismiss();// 加载完网页进度条消失
				}
			}
		});
	}

	/**
	 * 页面加载后缩小过宽图片的脚本
	 */
	public String SCRIPT_HTML = "<script type=\"text/javascript\">function changePicSize(){"
			+ "var imgs = document.getElementsByTagName(\"img\");var im  = document.createElement(\"img\");"
			+ "for(var i = 0;i<imgs.length;i++){var img = imgs[i];"
			+ "var w = img.width;if(w > "
			+ "window.innerWidth"
			+ "){w =window.innerWidth*0.9; img.setAttribute(\"style\", \"width:\"+w+\"px;\");"
			+ "var sty = img.parentNode.getAttribute(\"style\");"
			+ "img.parentNode.setAttribute(\"style\",\"display:block;text-align:center;\"+sty);}}}window.onload = function(){changePicSize();}</script>";

	private void initviews() {
		web_title = (TextView) findViewById(R.id.tv_title);
		web_author = (TextView) findViewById(R.id.tv_author);
		web_date = (TextView) findViewById(R.id.tv_data);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		wvDetailBody = (WebView) findViewById(R.id.mywebviews);
		btn_title_left.setOnClickListener(this);
		btn_title_right.setVisibility(View.INVISIBLE);
		// The in-page title view is hidden, so the title appears only in the title bar name view.
		// The author and date views are emptied.
		web_title.setVisibility(View.GONE);
		web_title.setText(title);
		web_author.setText("");
		web_date.setText("");
		tv_title_name.setText(title);
		// dialogProgress is called just before the load starts and pairs with dialogDismiss in the
		// progress client set in onCreate.
		dialog.dialogProgress();
		// The script goes before the content so that its onload handler resizes images once the
		// page finishes. For example, in a 400-pixel-wide window a 600-pixel image is narrowed to
		// 360 pixels, and its parent gets centred block styling. A null base URL makes the page
		// resolve against about:blank.
		wvDetailBody.loadDataWithBaseURL(null, SCRIPT_HTML + content, "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v) {
		// Only the left title button is registered with this listener.
		if (v == btn_title_left) {
			onBackPressed();// 返回到前一个页面
			finish();
		}
	}
}
