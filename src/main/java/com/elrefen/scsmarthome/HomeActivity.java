/*
 * Builds the home screen: a top Gallery carousel with a row of dot indicators under it, and a
 * bottom grid of entry tiles. onCreate stores screen metrics in Application statics and requests
 * the home JSON. The callback parses it into Home_all, fills the carousel and dot grid, starts an
 * auto-advance thread, copies user fields into Application statics, and then builds the bottom
 * tiles. The carousel and the dots share currentIndex_: a gallery selection sets it and redraws
 * the dots, and a dot click sets it and selects the gallery. Sharing first writes a QR code of the
 * download URL to external storage, then opens a send chooser that points at that file.
 */
package com.elrefen.scsmarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.elrefen.scsmarthome.activity.ContactActivity;
import com.elrefen.scsmarthome.activity.Dialog;
import com.elrefen.scsmarthome.activity.More3Activity;
import com.elrefen.scsmarthome.activity.WebViewActivity;
import com.elrefen.scsmarthome.adapter.HomeDataAdapter;
import com.elrefen.scsmarthome.adapter.HomeGallryAdapter2;
import com.elrefen.scsmarthome.appbean.APPimagesappbean;
import com.elrefen.scsmarthome.appbean.Home_all;
import com.elrefen.scsmarthome.appbean.Middleinfo;
import com.elrefen.scsmarthome.net.http.Application;
import com.elrefen.scsmarthome.net.http.Http.DataLoaderTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeActivity extends Activity {
	private ImageView btn_title_left, btn_title_right;// 标题模块的左上右两选项
	private TextView tv_title_name;
	private Gallery homegallery;// 顶部图片轮播
	private GridView infoshow_gridview, data_grid;
	/**
	 * Volatile because the playback thread reads it while the UI thread writes it in onDestroy;
	 * the loop in autoPlay ends once it is false.
	 */
	private volatile boolean isAlive_;// 图片自动轮播标志选项
	private Thread playThread;// 图片自动轮播线程
	/**
	 * Written by the playback thread, the gallery selection listener and dot clicks.
	 * GridViewAdapter compares each position with it to decide which dot is highlighted.
	 */
	private int currentIndex_ = 0;// 控制自动轮播到停留显示时索引
	private List<String> homepic_list = new ArrayList<String>();// 顶部图片列表
	private List<String> homepic_namelist = new ArrayList<String>();// 顶部图片显示的标题，与url一一对应
	/**
	 * UserInfosetting pads this list with "" until it is as long as homepic_list, so a tapped
	 * gallery position has a URL entry.
	 */
	private List<String> homepic_urllist = new ArrayList<String>();// 顶部图片地址，与namelist一一对应
	private Home_all alldata;// 总数据类型
	private Middleinfo middleinfo, middleinfo2;
	private HomeGallryAdapter2 homegallryadpt;
	private GridViewAdapter gridviewAdapter;
	/**
	 * Reused twice: in UserInfosetting it holds the dot drawable only to measure it and is then
	 * recycled; in GetQRThepic it holds the QR image that gets compressed.
	 */
	private Bitmap bmp;

	// 底部
	private APPimagesappbean imageappbean;
	private HomeDataAdapter datadapter;
	/**
	 * Bottom tiles in the fixed order product, contact, share, more; gridItemClick picks an action
	 * purely by position 0 to 3.
	 */
	private List<APPimagesappbean> middlelist;
	private Dialog dialog;

	// 点按钮的类型
	private Integer[] thumbIds = { R.drawable.guide_dot_white,
			R.drawable.guide_dot_black };
	// 圆点之间的水平间距
	private int gridview_horSpac = 26;
	// 背景框的大小控制
	private int gridview_xpadding = 10, gridview_ypadding = 5;
	// 退出时间设置
	private static final int EXIT_TIME = 2000;
	/**
	 * Time of the back press that last showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long firstExitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_home);
		// 上下文获取
		Application.sMainContext = HomeActivity.this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Application.screenWidth = dm.widthPixels;
		Application.screenHeight = dm.heightPixels;

		dialog = new Dialog(HomeActivity.this);
		datadapter = new HomeDataAdapter(HomeActivity.this);
		middlelist = new ArrayList<APPimagesappbean>();
		initview();
		// Runs after initview because the response callback uses the views and the dialog created
		// above.
		GetTheInitdata();

	}

	private void initview() {
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		// 顶部自动轮播初始化
		homegallery = (Gallery) findViewById(R.id.infoshow_gallery);
		infoshow_gridview = (GridView) findViewById(R.id.infoshow_gridview);

		// 初始化底部布局层
		data_grid = (GridView) findViewById(R.id.home_grid);
		data_grid.setOnItemClickListener(gridItemClick());

		btn_title_left.setVisibility(View.INVISIBLE);// 隐藏左侧按钮
		tv_title_name.setText("");
		tv_title_name.setBackgroundResource(R.drawable.home_tite);
		// 点击右侧按钮重新获取数据
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetTheInitdata();
			}
		});

		homegallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The title extra uses the name entry only when the name list is exactly as long
				// as the picture list and the entry is non-empty; otherwise it falls back to the
				// fixed app title.
				if (homepic_urllist.size() != 0) {
					if (homepic_urllist.get(position).equals("") || homepic_urllist.get(position) == null) {
						Toast.makeText(HomeActivity.this, "没有添加连接！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Only links starting with "http" open WebViewActivity; any other value
						// just shows a toast.
						if (homepic_urllist.get(position).startsWith("http")) {
							Intent intent = new Intent(HomeActivity.this,
									WebViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("www", homepic_urllist.get(position));
							bundle.putString(
									"title",
									homepic_namelist != null ? (homepic_namelist
											.size() == homepic_list.size() ? (homepic_namelist
											.get(position).equals("") ? "示例应用"
											: homepic_namelist.get(position))
											: "示例应用")
											: "示例应用");
							intent.putExtras(bundle);
							startActivity(intent);

						} else {
							Toast.makeText(HomeActivity.this, "!-_-!",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}

	// 当GridView每一个的点击事件监听
	private AdapterView.OnItemClickListener gridItemClick() {

		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (0 == position) {// 第一个按钮模块
					Intent intent = new Intent(HomeActivity.this,
							LayoutActivity.class);
					Bundle bundle = new Bundle();
					// The tid passed on is the type id of the first first-level entry from the
					// home response.
					bundle.putString("tid", alldata.oneLevel.get(0).getTypeid());
					bundle.putString("title", "产品展示");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				if (1 == position) {
					Intent intent = new Intent(HomeActivity.this,
							ContactActivity.class);
					startActivity(intent);
				}
				if (2 == position) {// 当分享按钮点击-----分享一图片
					// Order matters: GetQRThepic writes the temp image file, and Share2friends
					// then attaches that same path.
					GetQRThepic();// 首先生成二维码图片
					Share2friends();
				}
				if (3 == position) {// 当更多选项被点击之后
					Intent intent = new Intent(HomeActivity.this,
							More3Activity.class);
					startActivity(intent);
				}

			}

		};
	}

	/**
	 * Requests the second-level types under pid; the response is only parsed into middleinfo2.
	 */
	public void Getlaydata(String pid) {
		List<NameValuePair> paramsb = new ArrayList<NameValuePair>();
		paramsb.add(new BasicNameValuePair("username", "demo_user"));
		paramsb.add(new BasicNameValuePair("parentid", pid));
		paramsb.add(new BasicNameValuePair("lev", "2"));
		paramsb.add(new BasicNameValuePair("type", "1"));
		DataLoaderTask.getInstance().loadData(new DataLoaderTask.DataCallback() {
			@Override
			public void dataCallback(int dataStatus, String mValue) {
				initobj(mValue);
			}
		}, "http://app.example/normForJsonquerySomeType", paramsb);
	}

	protected void initobj(String mValue) {
		middleinfo2 = JSON.parseObject(mValue, Middleinfo.class);
	}

	/**
	 * The progress dialog opened here is closed either in the null-response branch or at the end
	 * of Getadimgs. The right title button calls this again to reload everything.
	 */
	private void GetTheInitdata() {
		// 开启一个dialog的显示进度条
		dialog.dialogProgress();
		List<NameValuePair> paramsa = new ArrayList<NameValuePair>();
		paramsa.add(new BasicNameValuePair("username", "demo_user"));
		paramsa.add(new BasicNameValuePair("alev", "1"));
		paramsa.add(new BasicNameValuePair("atype", "1"));// 图片
		paramsa.add(new BasicNameValuePair("blev", "1"));
		paramsa.add(new BasicNameValuePair("btype", "5"));// 放json信息
		DataLoaderTask.getInstance().loadData(new DataLoaderTask.DataCallback() {

			@Override
			public void dataCallback(int dataStatus, String mValue) {
				Log.e("ggggg1", String.valueOf(mValue));
				if (mValue == null) {
					dialog.dialogDismiss();
					Toast.makeText(HomeActivity.this, "网络出错，请退出重试！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				initobjectall(mValue);
			}
		}, "http://app.example/sJsonstandard", paramsa);
	}

	/**
	 * UserInfosetting needs alldata.user, Getadimgs closes the dialog, and Getlaydata reads the
	 * first oneLevel entry's type id.
	 */
	protected void initobjectall(String mValue) {
		alldata = JSON.parseObject(mValue, Home_all.class);
		UserInfosetting();
		Getadimgs(alldata.images);
		Getlaydata(alldata.oneLevel.get(0).getTypeid());
	}

	private void UserInfosetting() {
		homepic_list = Initimages(alldata.user.getHomepage());// 图片列表
		homepic_namelist = Initimages(alldata.user.getHomepageName());// 标题列表
		homepic_urllist = Initimages(alldata.user.getHomepageUrl());// url列表

		// Example: 4 pictures and 2 URLs, so the loop runs for i = 2 and 3 and adds two ""
		// entries, leaving both lists with 4 items.
		if (homepic_urllist.size() != homepic_list.size()) {// 关于标题和url的初始化
			int num;
			if (homepic_urllist != null && homepic_urllist.size() != 0)
				num = homepic_urllist.size();
			else
				num = 0;
			for (int i = num; i < homepic_list.size(); i++) {
				homepic_urllist.add("");
			}
		}
		// 图片
		homegallryadpt = new HomeGallryAdapter2(HomeActivity.this);
		homegallery.setAdapter(homegallryadpt);
		homegallryadpt.setData(homepic_list);
		// 横窗口
		gridviewAdapter = new GridViewAdapter(HomeActivity.this);
		infoshow_gridview.setAdapter(gridviewAdapter);
		gridviewAdapter.setData(homepic_list);

		// 根据图片大小调整gridview大小------------横窗口
		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_dot_white);
		int bmpwidth = bmp.getWidth();
		int bmpheight = bmp.getHeight();

		infoshow_gridview.setColumnWidth(bmpwidth);// 列宽取圆点图片的宽度
		infoshow_gridview.setHorizontalSpacing(gridview_horSpac);
		// One column per picture keeps every dot on a single row.
		infoshow_gridview.setNumColumns(homepic_list.size());// 列数

		// 计算总共宽度大小,设置其总的宽
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) infoshow_gridview
				.getLayoutParams();
		// Width covers the dots, the gaps between them and the padding on both sides. Example: 4
		// pictures with a 20 px dot give 4*20 + 26*3 + 2*10 = 178 px.
		ll.width = homepic_list.size()
				* bmpwidth
				+ gridview_horSpac
				* (homepic_list.size() - 1)
				+ (gridview_xpadding << 1);// 2 * padding值
		// 控制背景框的高为：图片height + 2 * padding值
		ll.height = (gridview_ypadding << 1) + bmpheight;
		infoshow_gridview.setLayoutParams(ll);
		infoshow_gridview.setPadding(gridview_xpadding, gridview_ypadding,
				gridview_xpadding, gridview_ypadding);

		// 首先开启自动轮播选项
		isAlive_ = true;

		// 滚动选项条的设定用来告诉说这是第几个滚动选项
		homegallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				currentIndex_ = position;// 同步当前选择的位置
				gridviewAdapter.notifyDataSetChanged();
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		infoshow_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						currentIndex_ = position;// 同步当前选择的位置
						gridviewAdapter.notifyDataSetChanged();
						// gridview的选择触发gallery的选择
						homegallery.setSelection(currentIndex_);
					}
				});

		// Dimensions were already read, and the dots load their own images through
		// setImageResource, so this bitmap is no longer needed.
		if (bmp != null && !bmp.isRecycled()) {// 回收图片内存
			bmp.recycle();
			bmp = null;
		}

		// autoPlay returns early while an earlier thread is still alive, so a reload does not
		// start a second loop. The running loop reads the homepic_list field on each pass and
		// picks up the new list.
		autoPlay();

		// 公共信息的首次设定
		Application.companycontent = alldata.user.getAbstruct();
		Application.companyhomepage = alldata.user.getHomepage();
		Application.companyaddress = alldata.user.getAddress();
		Application.companycompany = alldata.user.getCompany();
		Application.companycompanyUrl = alldata.user.getCompanyUrl();
		Application.companyemail = alldata.user.getEmail();
		Application.companytelphone = alldata.user.getTelphone();
		Application.vision = alldata.user.getVision();
		Application.companyx = alldata.user.getX();
		Application.companyy = alldata.user.getY();
		Application.DOWNURL = alldata.user.getDownUrl();

	}

	/**
	 * Makes four passes over images, appending beans of type product, then contact, then share,
	 * then more, and only those whose min image is non-null. The tile order is therefore fixed
	 * whatever order the server sends. Other types are dropped, and a missing type shifts the
	 * later tiles to lower positions.
	 */
	private void Getadimgs(List<APPimagesappbean> images) {
		// 重置
		middlelist.clear();
		for (int i = 0; i < images.size(); i++) {
			if ((images.get(i).getTypeName().equals("product"))&&images.get(i).getMinImage()!=null)
				middlelist.add(images.get(i));
		}
		for (int i = 0; i < images.size(); i++) {
			if ((images.get(i).getTypeName().equals("contact"))&&images.get(i).getMinImage()!=null)
				middlelist.add(images.get(i));
		}
		for (int i = 0; i < images.size(); i++) {
			if ((images.get(i).getTypeName().equals("share"))&&images.get(i).getMinImage()!=null)
				middlelist.add(images.get(i));
		}
		for (int i = 0; i < images.size(); i++) {
			if ((images.get(i).getTypeName().equals("more"))&&images.get(i).getMinImage()!=null)
				middlelist.add(images.get(i));
		}
		// 设置data数据层
		datadapter.setData(middlelist);
		data_grid.setAdapter(datadapter);

		// 进度条控制
		dialog.dialogDismiss();

	}

	// 分割url的字符串
	private List<String> Initimages(String raw) {
		// Turns an array-like string into items. Example: ["a.jpg","b.jpg"] becomes
		// "a.jpg","b.jpg"] after removing [, then "a.jpg","b.jpg", after turning ] into a comma,
		// then a.jpg,b.jpg, after stripping quotes. split then gives two items, because
		// String.split drops trailing empty strings.
		List<String> result = new ArrayList<String>();
		String s = raw.replace("[", "");
		s = s.replace("]", ",");
		s = s.replace("\"", "");// 去除所有的""
		System.out.println("str>>>>" + s);
		String[] cmps = s.split(",");
		for (int i = 0; i < cmps.length; i++) {
			if (cmps[i] != "") {
				System.out.println(cmps[i]);
				result.add(cmps[i]);
			}
		}
		return result;
	}

	// 自动播放图片
	private void autoPlay() {
		if (playThread != null && playThread.isAlive())
			return;// 刷新时沿用正在轮播的线程
		playThread = new Thread(new Runnable() {
			public void run() {
				// Each pass wraps the index, shows it, sleeps 5 s and then advances. Example: with
				// 3 pictures, index 2 is shown, becomes 3, and on the next pass 3 % 3 = 0.
				// Stopping can therefore take up to one sleep.
				while (isAlive_ && homepic_list.size() > 0) {
					currentIndex_ = currentIndex_ % homepic_list.size();
					// setSelection must run on the UI thread, hence post. The selection then fires
					// onItemSelected, which redraws the dots.
					homegallery.post(new Runnable() {
						public void run() {
							// gallery的选择触发gridview的选择
							homegallery.setSelection(currentIndex_);
						}
					});
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					currentIndex_++;
				}
			}
		});
		playThread.start();
	}

	private void Share2friends() {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");// 分享图片的类型
		// The path is the external storage root plus Application.sdcardtemppic plus temp.jpg,
		// built the same way as the directory Writetemp writes into.
		File sdCardDir = Environment.getExternalStorageDirectory();
		File f = null;
		try {
			f = new File(sdCardDir.getCanonicalPath() + Application.sdcardtemppic
					+ "temp.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}

		Uri uri = Uri.fromFile(f);// 从路径获取图片地址
		intent.putExtra(Intent.EXTRA_SUBJECT, "share");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"我们需要,品味生活，更需要品质生活，我正在使用#示例应用#，一起来感受品质生活吧！"
						+ Application.DOWNURL);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// sms_body carries the same text for messaging apps, which read that extra instead of
		// EXTRA_TEXT.
		intent.putExtra("sms_body",
				"我们需要,品味生活，更需要品质生活，我正在使用#示例应用#，一起来感受品质生活吧！"
						+ Application.DOWNURL);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "分享到："));

	}

	/**
	 * The GBK bytes are re-read as ISO-8859-1, which maps each byte to one char, so the writer
	 * encodes the exact GBK byte sequence. Modules that are set become opaque black; every other
	 * pixel stays 0, which is transparent in ARGB_8888.
	 */
	public Bitmap Create2DCode(String str) throws WriterException,
			UnsupportedEncodingException {
		System.out.println("str" + str);
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		BitMatrix matrix = multiFormatWriter.encode(
				new String(str.getBytes("GBK"), "ISO-8859-1"),
				BarcodeFormat.QR_CODE, 300, 300);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}
			}
		}

		Bitmap bitmap = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	// 将二维码画到300x300的白底图片上
	private Bitmap createBitmap(Bitmap bitmap) {

		if (bitmap == null)
			return null;
		int w;
		int h;

		// 生成一个bitmap
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);// 白底装饰，使能透效果
		paint.setAntiAlias(true);// 抗锯齿
		w = h = 300;
		Bitmap mbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// 生成画笔画布
		Canvas cas = new Canvas(mbitmap);
		// 画一个矩形框底色为白色
		cas.drawColor(Color.WHITE);

		/**
		 * 将二维码画到画布上
		 */
		cas.drawBitmap(bitmap, 0, 0, null);

		cas.save(Canvas.ALL_SAVE_FLAG);
		cas.restore();

		return mbitmap;

	}

	/**
	 * Writes only when external storage is mounted, creating the directory if needed and
	 * overwriting temp.jpg. Without storage it returns silently. Closing bos in finally flushes
	 * the buffer and also closes fos.
	 */
	public void Writetemp(byte[] tmdata) throws IOException {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 检查SDCard是否存在
			File sdCardDir = Environment.getExternalStorageDirectory();// 获取的是SDCard根目录
			String filename = "temp.jpg";
			File dir = new File(sdCardDir.getCanonicalPath()
					+ Application.sdcardtemppic);
			if (!dir.exists())
				dir.mkdirs();
			file = new File(dir, filename);
		}
		if (file == null)
			return;// 没有SDCard时不存图片
		try {
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(tmdata, 0, tmdata.length);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bos != null)
				bos.close();
		}
	}

	/**
	 * A null or empty DOWNURL is replaced by a fixed failure text, which is kept in
	 * Application.DOWNURL and so also appears in the share text. The image is saved as PNG; for
	 * PNG the quality value 100 is ignored. The file is named temp.jpg, and the share intent
	 * declares image/png.
	 */
	private void GetQRThepic() {
		try {
			System.out.println("DOWNURL" + Application.DOWNURL);

			if (Application.DOWNURL == null || Application.DOWNURL.equals("")) {
				Application.DOWNURL = "获取地址失败！";
			}
			bmp = createBitmap(Create2DCode(Application.DOWNURL));

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (WriterException e1) {
			e1.printStackTrace();
		}

		// 存图片
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos1);
		try {
			Writetemp(baos1.toByteArray());
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// The playback thread notices this after its current sleep, up to 5 s later.
		isAlive_ = false;// 停止自动轮播
		super.onDestroy();
	}

	// 2000毫秒之内连按两次返回键退出
	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();

		// Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 ms
		// finishes (1500 < 2000), while one at 12500 ms shows the toast again and restarts the
		// window.
		if ((curTime - firstExitTime) < EXIT_TIME) {
			finish();
		} else {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			firstExitTime = curTime;
		}

	}

	/**
	 * Dot indicator adapter with one item per carousel picture. setData keeps the caller's list
	 * reference, and its homepic_list field hides the activity's field of the same name.
	 */
	class GridViewAdapter extends BaseAdapter {
		private List<String> homepic_list = new ArrayList<String>();
		private Context context_;

		public GridViewAdapter(Context context) {
			context_ = context;
		}

		public void setData(List<String> homepic_list) {
			this.homepic_list = homepic_list;
			this.notifyDataSetChanged();// 更新过程
		}

		public int getCount() {
			return homepic_list.size();
		}

		public Object getItem(int position) {
			// Returns the drawable resource id: the white dot for the current index, the black dot
			// for every other position.
			return thumbIds[position == currentIndex_ ? 0 : 1];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused; every call builds a fresh ImageView, so a
			// notifyDataSetChanged redraws all dots from currentIndex_.
			ImageView img = new ImageView(context_);
			img.setLayoutParams(new GridView.LayoutParams(
					GridView.LayoutParams.WRAP_CONTENT,
					GridView.LayoutParams.WRAP_CONTENT));

			if (position == currentIndex_) {
				img.setImageResource(thumbIds[0]);
			} else {
				img.setImageResource(thumbIds[1]);
			}

			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return img;
		}
	}

}
