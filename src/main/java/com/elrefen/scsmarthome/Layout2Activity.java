/*
 * Shows the third level of a category tree as a pull-to-refresh list and opens a news list for the
 * tapped entry. onCreate reads the parent id and title from the launching intent's extras, builds
 * the views, then requests the child categories through GetlistdetailData. The asynchronous
 * callback parses the JSON reply into Middleinfo and appends its types to the shared news list,
 * which backs the adapter. Pulling down empties news and asks again, while pulling up only reports
 * that nothing more can be loaded. A tap passes the entry's id and name as "tid" and "title" to
 * NewsActivity.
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
import com.elrefen.scsmarthome.appbean.Middleinfo;
import com.elrefen.scsmarthome.net.http.Http.DataLoaderTask;
import com.elrefen.scsmarthome.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Layout2Activity extends Activity implements AdapterView.OnItemClickListener{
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
	/**
	 * This is the one list that the adapter shows and that onItemClick indexes. Each load appends
	 * to it, and only a header refresh empties it.
	 */
	List<APPimagesappbean> news = new ArrayList<APPimagesappbean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉抬头文件
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The "tid" extra becomes the parentId of the request, so this screen lists the children
		// of the entry that was tapped on the previous screen.
		typeId = bundle.getString("tid");
		TitleName = bundle.getString("title");
		setContentView(R.layout.activity_layout2);
		// The dialog and the adapter are created before the first request because that request
		// shows the dialog at once and its callback fills the adapter.
		dialog = new Dialog(Layout2Activity.this);
		newslistadapter = new LaylistAdapter(Layout2Activity.this);
		initview();
		GetlistdetailData();
	}
	private void initview(){
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		mylist = (ListView)findViewById(R.id.laylist2);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pro_pull_refresh_lay2_view);
		mPullToRefreshView.setOnHeaderRefreshListener(new this_OnHeaderRefreshListener());
		mPullToRefreshView.setOnFooterRefreshListener(new this_OnFooterRefreshListener());
		
		mylist.setOnItemClickListener(this);
		tv_title_name.setText(TitleName);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				Layout2Activity.this.finish();
			}
		});
	}
	/**
	 * 获取下级分类列表数据
	 */
	public void GetlistdetailData(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The progress dialog opens here, and the callback closes it whether or not the request
		// succeeds.
		dialog.dialogProgress();
		params.add(new BasicNameValuePair("username", "demo_account"));
		// LayoutActivity asks for "lev" 2 and this screen asks for "lev" 3, so this screen shows
		// the next level down.
		params.add(new BasicNameValuePair("lev", "3"));
		params.add(new BasicNameValuePair("type", "1"));
		params.add(new BasicNameValuePair("parentId", typeId));
		GetConnectInfodetail(params);
	}
	private void GetConnectInfodetail(List<NameValuePair> params) {
		// The reply comes back through DataCallback, and only mValue is checked. A null value
		// means failure: the dialog closes, a toast appears and news is left as it was. Any other
		// value is passed on to initlistdetail.
		DataLoaderTask.getInstance().loadData(new DataLoaderTask.DataCallback() {
	    	@SuppressWarnings("static-access")
	    	@Override
			public void dataCallback(int dataStatus, String mValue) {
				Log.e("ggggg", String.valueOf(mValue));
				if(mValue != null){
					dialog.dialogDismiss();
				}else{
					dialog.dialogDismiss();
					Toast.makeText(Layout2Activity.this, "获取数据失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				initlistdetail(mValue);
			}
		}, "http://app.vendor.example/normForJsonquerySomeType",params); 
	}
	
	private void initlistdetail(String mValue){
		// The reply's types are appended after whatever news already holds, which is why the
		// header refresh clears news first. Without that clear, a second load would repeat every
		// row. The adapter is set again after each load so that the list shows the new rows.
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
		Intent intent = new Intent(Layout2Activity.this,NewsActivity.class);
		Bundle bundle = new Bundle();
		// position indexes news directly. This holds because the adapter was given that same list in
		// the same order.
		bundle.putString("tid", news.get(position).getTypeid());
		bundle.putString("title", news.get(position).getTypeName());
		System.out.println(news.get(position).getTypeid()+"=="+news.get(position).getTypeName()+"");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	class this_OnFooterRefreshListener implements
			PullToRefreshView.OnFooterRefreshListener {

		public void onFooterRefresh(PullToRefreshView view) {
			// This level has no paging, so after the one-second delay the footer only stops its
			// spinner and tells the user that no more data exists.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {

					mPullToRefreshView.onFooterRefreshComplete();
					Toast.makeText(Layout2Activity.this, "数据已加载完，没有可加载的数据了！", Toast.LENGTH_SHORT).show();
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
					// news is cleared before the new request so that the reply replaces the old
					// rows instead of following them. The header is marked complete right after
					// the request is sent, while the reply is still on its way.
					news.clear();
					GetlistdetailData();
					// 设置更新时间
					mPullToRefreshView.onHeaderRefreshComplete("最近更新:");
				}
			}, 1000);
		}
	}
}
