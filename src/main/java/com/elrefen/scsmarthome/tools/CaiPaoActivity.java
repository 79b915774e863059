/*
 * Fetches the latest draw for seven lottery games and lists each one with a logo, a heading and
 * coloured number balls. onResume calls getcpinfo, which shows one progress dialog and issues one
 * request per name in cpnames through the DataLoaderTask singleton, with every request sharing the
 * same callback. Each reply's text.content is split into lines, turned into a cpitem and appended
 * both to myitems and, through refresh, to the adapter's own list, which then redraws. getView
 * picks the ball count and colours from the game name, so the names in cpnames, getBitmapByname
 * and getView must match exactly. Rows appear in the order replies arrive, not in cpnames order.
 */
package com.elrefen.scsmarthome.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.net.http.Http.DataLoaderTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiPaoActivity extends Activity implements View.OnClickListener {
	private LinearLayout lay_title;
	private ImageView btn_title_left;
	private TextView tv_title_name;
	ListView cplist;
	
	CPSimpleAdapter adapter;
	List<cpitem> myitems;
	boolean isRequest_header = false;
	/**
	 * Each name serves twice: as the search keyword sent to the service, and as the key that
	 * getBitmapByname and getView compare against.
	 */
	String [] cpnames = {"双色球","3D","七乐彩","大乐透","七星彩","排列3","排列5"};
	
	/**
	 * Counts the draws added so far; onResume refetches only while it is 0.
	 */
	int getcount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate but still before setContentView, which is the order the window
		// feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.caipao_layout);

		try {
			URLEncoder.encode("%E5%A4%A9%E6%B0%94", "utf-8");
			URLDecoder.decode("%E5%A4%A9%E6%B0%94");
			URLDecoder.decode("%E5%A4%A9%E6%B0%94","utf-8");
			URLDecoder.decode("%E5%A4%A9%E6%B0%94");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		initHead() ;
		
		newProgressDlg = new ProgressDialog(this);
		
		cplist = (ListView) findViewById(R.id.cplist);
		myitems = new ArrayList<cpitem> ();
		// The adapter keeps its own item list, separate from myitems, and draws rows only from
		// that list.
		adapter = new CPSimpleAdapter(this);
		cplist.setAdapter(adapter);
		
		// Logos are decoded once here and reused for every row; getBitmapByname hands out these
		// fields.
		doub_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.double_logo);
		s3d_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.three3d_logo);
		sevl_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.seven_logo);
		daluo_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.daluo_logo);
		sevstr_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.sevenstar_logo);
		p3_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.pailie3_logo);
		p5_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.pailie5_logo);
	}
	
	Bitmap blueball;
	Bitmap redball;
	Bitmap doub_logo;
	Bitmap s3d_logo;
	Bitmap sevl_logo;
	Bitmap daluo_logo;
	Bitmap sevstr_logo;
	Bitmap p3_logo;
	Bitmap p5_logo;
	
	private void initHead() {
		lay_title = (LinearLayout) findViewById(R.id.pro_title_layout);
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		btn_title_left.setOnClickListener(this);
		tv_title_name.setText("彩票信息");
	}
	
	/**
	 * Compares the game name exactly and returns its preloaded logo; any other name, including one
	 * with extra spaces, yields null.
	 */
	public Bitmap getBitmapByname (String name) {
		Bitmap bm = null;
		if(name.equals("双色球")){
			bm = doub_logo;
		}else if(name.equals("3D")){
			bm = s3d_logo;
		}else if(name.equals("七乐彩")){
			bm = sevl_logo;
		}else if(name.equals("大乐透")){
			bm = daluo_logo;
		}else if(name.equals("七星彩")){
			bm = sevstr_logo;
		}else if(name.equals("排列3")){
			bm = p3_logo;
		}else if(name.equals("排列5")){
			bm = p5_logo;
		}
		return bm;
	}
	
	ProgressDialog newProgressDlg;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetches only while getcount is not positive; each arriving draw raises it, so a resume
		// after the draws came does not request every game again.
		if(getcount <= 0){
			try {
				getcpinfo ();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void getcpinfo() throws JSONException{
		// One dialog covers all seven requests. The first callback to run dismisses it, whether
		// its reply succeeded or not, so later replies arrive after it is gone.
		newProgressDlg.setMessage("正在获取");
		newProgressDlg.show();
		for(int i = 0 ; i < cpnames.length ; i ++){
			// The keyword is the game name appended as is to the query. params stays empty, so
			// everything the service receives travels in the URL.
			String uurl = "http://api2.sinaapp.com/search/lottery/?appkey=YOUR_APP_KEY&appsecert=YOUR_APP_SECRET&reqtype=text&keyword="+cpnames[i];
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// All requests share the single callback, so each dataCallback run handles one game's
			// reply.
			DataLoaderTask.getInstance().loadData(callback,uurl,params);
		} 
	}
	
	/**
	 * Expects a JSON object whose "text" object holds a "content" string; a null mValue or a JSON
	 * error leaves content null, and the reply is dropped below.
	 */
	DataLoaderTask.DataCallback callback = new DataLoaderTask.DataCallback(){
		@Override
		public void dataCallback(int dataStatus, String mValue) {
			String content = null;
			try {
				if(mValue != null)
					content = new JSONObject(mValue).getJSONObject("text").getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A failed request, or a reply without text.content or without the four lines of a draw,
			// is skipped; the other games still load.
			if(content == null || content.split("\n").length < 4){
				newProgressDlg.dismiss();
				return;
			}
			
			String[] strarray = content.split("\n");
			cpitem item = new cpitem(strarray[3].substring(4), strarray[1]+strarray[2], getBitmapByname(strarray[0]), strarray[0]);
			myitems.add(item);
			// refresh appends the same item to the adapter's list and notifies the ListView;
			// myitems holds a separate reference to it.
			adapter.refresh(item);
			// Only successful draws are counted, so if every request fails getcount stays 0 and
			// the next onResume fetches again.
			getcount++;
			newProgressDlg.dismiss();
		}
	};
	
	/**
	 * Caches a row's views in that row's tag so recycled rows skip findViewById. Eight ball views
	 * cover the largest game, which shows eight balls.
	 */
	public final class ViewHolder {
		private ImageView img_logo_min;
		private TextView cp_item_name;
		private TextView ball0,ball1,ball2,ball3,ball4,ball5,ball6,ball7;
	}
	
	class CPSimpleAdapter extends BaseAdapter{
		Context context ;
		List<cpitem> items = new ArrayList<cpitem> ();
		public CPSimpleAdapter (Context context) {
			this.context = context;
		}
		

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
				convertView = inflater.inflate(R.layout.cp_item, null);
				holder = new ViewHolder();
				
				holder.img_logo_min = (ImageView) convertView.findViewById(R.id.img_logo_min);
				holder.cp_item_name = (TextView) convertView.findViewById(R.id.cp_item_name);
				holder.ball0 = (TextView) convertView.findViewById(R.id.ball0);
				holder.ball1 = (TextView) convertView.findViewById(R.id.ball1);
				holder.ball2 = (TextView) convertView.findViewById(R.id.ball2);
				holder.ball3 = (TextView) convertView.findViewById(R.id.ball3);
				holder.ball4 = (TextView) convertView.findViewById(R.id.ball4);
				holder.ball5 = (TextView) convertView.findViewById(R.id.ball5);
				holder.ball6 = (TextView) convertView.findViewById(R.id.ball6);
				holder.ball7 = (TextView) convertView.findViewById(R.id.ball7);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			cpitem item = getItem(position);
			// A recycled row may still show another game's balls: start from none, all red.
			for (TextView ball : new TextView[] {holder.ball0, holder.ball1, holder.ball2, holder.ball3,
					holder.ball4, holder.ball5, holder.ball6, holder.ball7}) {
				ball.setVisibility(View.GONE);
				ball.setBackgroundResource(R.drawable.redball);
			}
			// The heading is the name, a space, then getDate.
			holder.img_logo_min.setImageBitmap(getBitmapByname(item.getName()));
			holder.cp_item_name.setText(item.getName() + " " + item.getDate());
			// Ball counts per game: 双色球 seven with the last blue, 3D three, 大乐透 seven with the
			// last two blue, 七乐彩 eight with the last blue, 七星彩 seven, 排列3 three, 排列5 five.
			// getNumlist must hold at least that many entries or get throws. A name matching none
			// of these leaves every ball hidden.
			if(item.getName().equals("双色球")){
				holder.ball0.setText(item.getNumlist().get(0));
				holder.ball1.setText(item.getNumlist().get(1));
				holder.ball2.setText(item.getNumlist().get(2));
				holder.ball3.setText(item.getNumlist().get(3));
				holder.ball4.setText(item.getNumlist().get(4));
				holder.ball5.setText(item.getNumlist().get(5));
				holder.ball6.setText(item.getNumlist().get(6));
				holder.ball6.setBackgroundResource(R.drawable.blueball);
				holder.ball0.setVisibility(View.VISIBLE);
				holder.ball1.setVisibility(View.VISIBLE);
				holder.ball2.setVisibility(View.VISIBLE);
				holder.ball3.setVisibility(View.VISIBLE);
				holder.ball4.setVisibility(View.VISIBLE);
				holder.ball5.setVisibility(View.VISIBLE);
				holder.ball6.setVisibility(View.VISIBLE);
			}else if(item.getName().equals("3D")){
				holder.ball0.setText(item.getNumlist().get(0));
				holder.ball1.setText(item.getNumlist().get(1));
				holder.ball2.setText(item.getNumlist().get(2));
				holder.ball0.setVisibility(View.VISIBLE);
				holder.ball1.setVisibility(View.VISIBLE);
				holder.ball2.setVisibility(View.VISIBLE);
			}else if(item.getName().equals("大乐透")){
				holder.ball0.setText(item.getNumlist().get(0));
				holder.ball1.setText(item.getNumlist().get(1));
				holder.ball2.setText(item.getNumlist().get(2));
				holder.ball3.setText(item.getNumlist().get(3));
				holder.ball4.setText(item.getNumlist().get(4));
				holder.ball5.setText(item.getNumlist().get(5));
				holder.ball6.setText(item.getNumlist().get(6));
				holder.ball5.setBackgroundResource(R.drawable.blueball);
				holder.ball6.setBackgroundResource(R.drawable.blueball);
				holder.ball0.setVisibility(View.VISIBLE);
				holder.ball1.setVisibility(View.VISIBLE);
				holder.ball2.setVisibility(View.VISIBLE);
				holder.ball3.setVisibility(View.VISIBLE);
				holder.ball4.setVisibility(View.VISIBLE);
				holder.ball5.setVisibility(View.VISIBLE);
				holder.ball6.setVisibility(View.VISIBLE);
			}else if(item.getName().equals("七乐彩")){
				holder.ball0.setText(item.getNumlist().get(0));
				holder.ball1.setText(item.getNumlist().get(1));
				holder.ball2.setText(item.getNumlist().get(2));
				holder.ball3.setText(item.getNumlist().get(3));
				holder.ball4.setText(item.getNumlist().get(4));
				holder.ball5.setText(item.getNumlist().get(5));
				holder.ball6.setText(item.getNumlist().get(6));
				holder.ball7.setText(item.getNumlist().get(7));
				holder.ball7.setBackgroundResource(R.drawable.blueball);
				holder.ball0.setVisibility(View.VISIBLE);
				holder.ball1.setVisibility(View.VISIBLE);
				holder.ball2.setVisibility(View.VISIBLE);
				holder.ball3.setVisibility(View.VISIBLE);
				holder.ball4.setVisibility(View.VISIBLE);
				holder.ball5.setVisibility(View.VISIBLE);
				holder.ball6.setVisibility(View.VISIBLE);
				holder.ball7.setVisibility(View.VISIBLE);
			}else if(item.getName().equals("七星彩")){
				holder.ball0.setText(item.getNumlist().get(0));
				holder.ball1.setText(item.getNumlist().get(1));
				holder.ball2.setText(item.getNumlist().get(2));
				holder.ball3.setText(item.getNumlist().get(3));
				holder.ball4.setText(item.getNumlist().get(4));
				holder.ball5.setText(item.getNumlist().get(5));
				holder.ball6.setText(item.getNumlist().get(6));
				holder.ball0.setVisibility(View.VISIBLE);
				holder.ball1.setVisibility(View.VISIBLE);
				holder.ball2.setVisibility(View.VISIBLE);
				holder.ball3.setVisibility(View.VISIBLE);
				holder.ball4.setVisibility(View.VISIBLE);
				holder.ball5.setVisibility(View.VISIBLE);
				holder.ball6.setVisibility(View.VISIBLE);
			}else if(item.getName().equals("排列3")){
				holder.ball0.setText(item.getNumlist().get(0));
				holder.ball1.setText(item.getNumlist().get(1));
				holder.ball2.setText(item.getNumlist().get(2));
				holder.ball0.setVisibility(View.VISIBLE);
				holder.ball1.setVisibility(View.VISIBLE);
				holder.ball2.setVisibility(View.VISIBLE);
			}else if(item.getName().equals("排列5")){
				holder.ball0.setText(item.getNumlist().get(0));
				holder.ball1.setText(item.getNumlist().get(1));
				holder.ball2.setText(item.getNumlist().get(2));
				holder.ball3.setText(item.getNumlist().get(3));
				holder.ball4.setText(item.getNumlist().get(4));
				holder.ball0.setVisibility(View.VISIBLE);
				holder.ball1.setVisibility(View.VISIBLE);
				holder.ball2.setVisibility(View.VISIBLE);
				holder.ball3.setVisibility(View.VISIBLE);
				holder.ball4.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public cpitem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to item listeners cannot tell rows apart.
			return 0;
		}
		
		/**
		 * Appends one row, then calls notifyDataSetChanged so the ListView rebinds its visible
		 * rows through getView.
		 */
		public void refresh(cpitem iCpitem) {  
			if(items != null){
				items.add(iCpitem);
			}
	        notifyDataSetChanged();  
	    }  

	}

	@Override
	public void onClick(View v) {
		if(v == btn_title_left){
			onBackPressed();
			finish();
		}
	}
}
