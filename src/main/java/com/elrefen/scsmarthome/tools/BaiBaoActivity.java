/*
 * Shows a grid of tool tiles, each an icon with a label, and opens the tool or web page for the
 * tile the user taps. onCreate fills two parallel structures: maps, from label to the Intent to
 * start, and lstImageItem, the rows the adapter draws. ItemClickListener joins them by reading the
 * tapped row's ItemText and looking that string up in maps, so each label must be spelled the same
 * in both places, spaces included, as in "天    气". MySimpleAdapter forces every cell to a square
 * size computed from the screen width before the adapter is attached.
 */
package com.elrefen.scsmarthome.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiBaoActivity extends Activity implements View.OnClickListener { //百宝箱
	GridView itemgv;
	private LinearLayout lay_title;
	private ImageView btn_title_left;
	private ImageView btn_title_right;
	private TextView tv_title_name;
	private int screenWidth;
	private int screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView; the screen's title bar
		// comes from the layout's own views instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baibao_layout);
		
		DisplayMetrics dm = new DisplayMetrics(); 
		// Only widthPixels feeds the code below, where it sizes the grid cells.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; 
		screenHeight = dm.heightPixels; 
		
		initview ();
		
		itemgv = (GridView) findViewById(R.id.itemgv);
		// Keys are the tile labels; a label that has no key here makes the click lookup return
		// null.
		maps = new HashMap<String, Intent>();
		maps.put("二维码", new Intent(this,CaptureActivity.class));
		maps.put("彩票信息", new Intent(this,CaiPaoActivity.class));
		maps.put("指南针", new Intent(this,CompassActivity.class));
		maps.put("手电筒", new Intent(this,ShouDianActivity.class));
		// These two entries leave the app: ACTION_VIEW with an http Uri is handed to whichever
		// installed app handles web links.
		maps.put("新浪网", new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.sina.com.cn")));
		maps.put("百    度", new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.baidu.com")));
		maps.put("天    气", new Intent(this,TQ_Activity.class));
		maps.put("化妆镜", new Intent(this,HZ_Activity.class));
		
		// Tiles are shown in list order. Each row's ItemImage and ItemText keys match the from
		// array given to the adapter, which binds them to the ItemImage and ItemText views of
		// baibao_item.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> qrcode = new HashMap<String, Object>();
		qrcode.put("ItemImage", R.drawable.bitcode_ico);
		qrcode.put("ItemText", "二维码");
		lstImageItem.add(qrcode);
		
		HashMap<String, Object> cpmap = new HashMap<String, Object>();
		cpmap.put("ItemImage", R.drawable.caipiao_icon);
		cpmap.put("ItemText", "彩票信息");
		lstImageItem.add(cpmap);
		
		HashMap<String, Object> zlzmap = new HashMap<String, Object>();
		zlzmap.put("ItemImage", R.drawable.zlz_icon);
		zlzmap.put("ItemText", "指南针");
		lstImageItem.add(zlzmap);
		
		HashMap<String, Object> sdtmap = new HashMap<String, Object>();
		sdtmap.put("ItemImage", R.drawable.sdt_icon);
		sdtmap.put("ItemText", "手电筒");
		lstImageItem.add(sdtmap);
		
		HashMap<String, Object> sinmap = new HashMap<String, Object>();
		sinmap.put("ItemImage", R.drawable.sin_icon);
		sinmap.put("ItemText", "新浪网");
		lstImageItem.add(sinmap);
		
		HashMap<String, Object> baidumap = new HashMap<String, Object>();
		baidumap.put("ItemImage", R.drawable.baidu_icon);
		baidumap.put("ItemText", "百    度");
		lstImageItem.add(baidumap);
		
		HashMap<String, Object> tqmap = new HashMap<String, Object>();
		tqmap.put("ItemImage", R.drawable.wether_logo);
		tqmap.put("ItemText", "天    气");
		lstImageItem.add(tqmap);
		
		HashMap<String, Object> hzmap = new HashMap<String, Object>();
		hzmap.put("ItemImage", R.drawable.hz_logo);
		hzmap.put("ItemText", "化妆镜");
		lstImageItem.add(hzmap);
		
		MySimpleAdapter saImageItems = new MySimpleAdapter(this, lstImageItem,
				R.layout.baibao_item, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		// Cell side is a third of (screen width minus 40 px), truncated by integer division: on a
		// 1080 px wide screen, (1080-40)/3 = 1040/3 = 346 px. The same value is used for height,
		// so tiles stay square.
		saImageItems.setItemw((screenWidth-40)/3);
		saImageItems.setItemh((screenWidth-40)/3);
		itemgv.setAdapter(saImageItems);
		itemgv.setOnItemClickListener(new ItemClickListener());
	}
	
	/**
	 * Sets up the shared title bar: the left image acts as back through onClick, and the right one
	 * is hidden but keeps its space because it is INVISIBLE rather than GONE.
	 */
	private void initHead() {
		lay_title = (LinearLayout) findViewById(R.id.pro_title_layout);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this);
		btn_title_right.setVisibility(View.INVISIBLE);
		tv_title_name.setText("工具箱");
	}

	private void initview () {
		initHead();
	}
	
	/**
	 * Filled in onCreate before the click listener is attached, so it is already set whenever a
	 * tap arrives.
	 */
	Map<String, Intent> maps;
	
	class ItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> adapterView, View v, int position,
				long id) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) adapterView.getItemAtPosition(position);
			// getItemAtPosition returns the HashMap row from lstImageItem, so ItemText here is the
			// label string used as the key in maps.
			Intent intent = maps.get(item.get("ItemText").toString());
			startActivity(intent);
		}

	}
	
	/**
	 * itemw and itemh start at 0, so setItemw and setItemh must be called before the grid lays out
	 * its cells, or every cell gets zero size.
	 */
	class MySimpleAdapter extends SimpleAdapter {
		public MySimpleAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		public int getItemh() {
			return itemh;
		}

		public void setItemh(int itemh) {
			this.itemh = itemh;
		}

		public int getItemw() {
			return itemw;
		}

		public void setItemw(int itemw) {
			this.itemw = itemw;
		}

		int itemw;
		int itemh;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			// Replaces whatever layout params the inflated baibao_item carried, for both new and
			// recycled views.
			view.setLayoutParams(new GridView.LayoutParams(itemw, itemh));

			return view;
		}

	}

	/**
	 * Only the left title button is handled: it runs the back action and then calls finish.
	 */
	public void onClick(View v) {
		if(v == btn_title_left){
			onBackPressed();
			finish();
		}
	}
	
	
}
