/*
 * Shows the second level of a category tree and decides, for each tap, which screen to open next.
 * The first request asks for "lev" 2 children of the "tid" extra, and the callback appends the
 * parsed types to news, which backs the adapter. A tap sends a second "lev" 3 request for the
 * tapped entry. When the reply has child types, Layout2Activity opens. When it has none,
 * NewsActivity opens. Pulling down reloads the list, and pulling up only reports that nothing more
 * can be loaded.
 */
package com.elrefen.scsmarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrefen.scsmarthome.activity.Dialog;
import com.elrefen.scsmarthome.adapter.LaylistAdapter;
import com.elrefen.scsmarthome.appbean.APPimagesappbean;
import com.elrefen.scsmarthome.appbean.Levelappbean;
import com.elrefen.scsmarthome.appbean.Middleinfo;
import com.elrefen.scsmarthome.net.http.Application;
import com.elrefen.scsmarthome.net.http.Http.DataLoaderTask;
import com.elrefen.scsmarthome.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LayoutActivity extends Activity implements AdapterView.OnItemClickListener{
	private PullToRefreshView mPullToRefreshView;
	private ImageView btn_title_left,btn_title_right;
	private TextView tv_title_name;
	private Dialog dialog;
	private String typeId = "";
	private Middleinfo middleinfo;
	private LaylistAdapter newslistadapter;
	private String TitleName = "分类";
	private ListView mylist;
	private int dqy = 1;
	List<Levelappbean> oneLevel = new ArrayList<Levelappbean>();
	/**
	 * The adapter shows this list, and both the tap handler and its callback index it by row
	 * position.
	 */
	List<APPimagesappbean> news = new ArrayList<APPimagesappbean>();
	/**
	 * Holds the parsed reply to the children lookup for the tapped row. Keeping it apart from
	 * middleinfo leaves the parse result of the displayed list untouched.
	 */
	private Middleinfo middleinfoclk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉抬头文件
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		typeId = bundle.getString("tid");
		TitleName = bundle.getString("title");
		setContentView(R.layout.activity_layout);
		dialog = new Dialog(LayoutActivity.this);
		newslistadapter = new LaylistAdapter(LayoutActivity.this);
		// The reference is read from Application.oneLevel when the screen is created. Later
		// changes to that field are not seen here.
		oneLevel = Application.oneLevel;
		initview();
		GetlistdetailData();
	}
	private void initview(){
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		mylist = (ListView)findViewById(R.id.laylist);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pro_pull_refresh_lay_view);
		mPullToRefreshView.setOnHeaderRefreshListener(new this_OnHeaderRefreshListener());
		mPullToRefreshView.setOnFooterRefreshListener(new this_OnFooterRefreshListener());
		
		mylist.setOnItemClickListener(this);
		tv_title_name.setText(TitleName);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				LayoutActivity.this.finish();
			}
		});
	}
	/**
	 * 获取下级分类列表数据
	 */
	public void GetlistdetailData(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The progress dialog opens here, and the callback closes it on either outcome.
		dialog.dialogProgress();
		params.add(new BasicNameValuePair("username", "demo_account"));
		params.add(new BasicNameValuePair("lev", "2"));
		params.add(new BasicNameValuePair("type", "1"));
		params.add(new BasicNameValuePair("parentId", typeId));
		GetConnectInfodetail(params);
	}
	private void GetConnectInfodetail(List<NameValuePair> params) {
		// A null reply counts as failure: the dialog closes, a toast appears and news stays as it
		// was. A non-null reply is parsed and appended.
		DataLoaderTask.getInstance().loadData(new DataLoaderTask.DataCallback() {
	    	@SuppressWarnings("static-access")
	    	@Override
			public void dataCallback(int dataStatus, String mValue) {
				Log.e("ggggg", String.valueOf(mValue));
				if(mValue != null){
					dialog.dialogDismiss();
				}else{
					dialog.dialogDismiss();
					Toast.makeText(LayoutActivity.this, "获取数据失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				initlistdetail(mValue);
			}
		}, "http://app.vendor.example/normForJsonquerySomeType",params); 
	}
	
	private void initlistdetail(String mValue){
		// Parsed types are appended after the existing rows, so the header refresh must clear news
		// first. The adapter is set again so the ListView shows the combined list.
		middleinfo = JSON.parseObject(mValue, Middleinfo.class);
		for(int i = 0 ; i < middleinfo.types.size() ; i++){
			news.add(middleinfo.types.get(i));
		}
		newslistadapter.SetData(news);
		mylist.setAdapter(newslistadapter);
		System.out.println(newslistadapter.getCount());
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap does not navigate right away. It first asks the server whether the tapped entry
		// has children.
		GETlev3info(news.get(position).getTypeid(),position);
	}
	// 查询下一级分类，有则进入分类列表，否则进入新闻列表
	private void GETlev3info(String typeid, final int position){
		List<NameValuePair> paramsclk = new ArrayList<NameValuePair>();
		dialog.dialogProgress();
		paramsclk.add(new BasicNameValuePair("username", "demo_account"));
		// This request has the same parameters that Layout2Activity sends for its own list, with
		// the tapped id as parentId. A non-empty reply therefore means that screen will have rows
		// to show.
		paramsclk.add(new BasicNameValuePair("lev", "3"));
		paramsclk.add(new BasicNameValuePair("type", "1"));
		paramsclk.add(new BasicNameValuePair("parentId", typeid));
		DataLoaderTask.getInstance().loadData(new DataLoaderTask.DataCallback() {
	    	@SuppressWarnings("static-access")
	    	@Override
			public void dataCallback(int dataStatus, String mValue) {
				Log.e("ggggg", String.valueOf(mValue));
				if(mValue != null){
					dialog.dialogDismiss();
				}else{
					dialog.dialogDismiss();
					Toast.makeText(LayoutActivity.this, "获取数据失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				initlistdetailclk(mValue,position);
			}
		}, "http://app.vendor.example/normForJsonquerySomeType",paramsclk); 
	}
	private void initlistdetailclk(String mValue, int position){
		middleinfoclk = JSON.parseObject(mValue, Middleinfo.class);
		// If the reply holds, for example, 3 types, Layout2Activity opens to list them. If it
		// holds 0, NewsActivity opens for the tapped entry. Both branches send the same "tid" and
		// "title" extras and differ only in the target screen.
		if(middleinfoclk.types.size() > 0){
			Intent intentclk = new Intent(LayoutActivity.this,Layout2Activity.class);
			Bundle bundleclk = new Bundle();
			bundleclk.putString("tid", news.get(position).getTypeid());
			bundleclk.putString("title", news.get(position).getTypeName());
			System.out.println(news.get(position).getTypeid()+"=="+news.get(position).getTypeName()+"");
			intentclk.putExtras(bundleclk);
			startActivity(intentclk);
		}else{
			Intent intentclk = new Intent(LayoutActivity.this,NewsActivity.class);
			Bundle bundleclk = new Bundle();
			bundleclk.putString("tid", news.get(position).getTypeid());
			bundleclk.putString("title", news.get(position).getTypeName());
			System.out.println(news.get(position).getTypeid()+"=="+news.get(position).getTypeName()+"");
			intentclk.putExtras(bundleclk);
			startActivity(intentclk);
		}
	}
	class this_OnFooterRefreshListener implements
			PullToRefreshView.OnFooterRefreshListener {

		public void onFooterRefresh(PullToRefreshView view) {
			// The second level is loaded in one reply, so the footer only stops its spinner after
			// one second and tells the user that no more data exists.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {

					mPullToRefreshView.onFooterRefreshComplete();
					Toast.makeText(LayoutActivity.this, "数据已加载完，没有可加载的数据了！", Toast.LENGTH_SHORT).show();
				}
			}, 1000);
		}
	}

	class this_OnHeaderRefreshListener implements
			PullToRefreshView.OnHeaderRefreshListener {

		public void onHeaderRefresh(PullToRefreshView view) {
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Clearing before the request makes the reply replace the old rows. The header
					// is marked complete as soon as the request is sent.
					news.clear();
					GetlistdetailData();
					// 设置更新时间
					mPullToRefreshView.onHeaderRefreshComplete("最近更新:");
				}
			}, 1000);
		}
	}
}
