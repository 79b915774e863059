/*
 * Shows a paged news list for one category and opens the full content of the tapped item. Pages of
 * 10 are requested with the page number in dqy, and each reply is parsed into ProdetailAppbean.
 * Its items are appended to news, which backs the adapter. Pulling up loads the next page while
 * dqy*10 is below the server's count. Pulling down clears the list and starts again at page 1. A
 * tap passes the item's content, title, source and date to WebContentActivity.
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
import com.elrefen.scsmarthome.activity.WebContentActivity;
import com.elrefen.scsmarthome.adapter.NewsListAdapter;
import com.elrefen.scsmarthome.appbean.NewsAppbean;
import com.elrefen.scsmarthome.appbean.ProdetailAppbean;
import com.elrefen.scsmarthome.net.http.Http.DataLoaderTask;
import com.elrefen.scsmarthome.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsActivity extends Activity implements AdapterView.OnItemClickListener{

	private PullToRefreshView mPullToRefreshView;
	private ImageView btn_title_left,btn_title_right;
	private TextView tv_title_name;
	private Dialog dialog;
	private String typeId = "";
	/**
	 * Holds the most recently parsed page. The footer listener reads its count to decide whether
	 * another page exists, and the field stays null until a reply parses.
	 */
	private ProdetailAppbean myprodlist;
	private NewsListAdapter newslistadapter;
	private String TitleName;
	private ListView mylist;
	/**
	 * dqy is the number of the last page requested. It starts at 1, the footer raises it before
	 * each further request and the header sets it back to 1.
	 */
	private int dqy = 1;
	/**
	 * Holds every page loaded so far, in order. The adapter shows it, and onItemClick indexes it
	 * by row position.
	 */
	List<NewsAppbean> news = new ArrayList<NewsAppbean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉抬头文件
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		typeId = bundle.getString("tid");
		TitleName = bundle.getString("title");
		setContentView(R.layout.activity_news);
		newslistadapter = new NewsListAdapter(NewsActivity.this);
		dialog = new Dialog(NewsActivity.this);
		initview();
		System.out.println(typeId);
		// The first page is requested straight away. This matches the starting value of dqy, so
		// the first footer pull asks for page 2.
		GetlistdetailData(typeId, 1);
	}
	private void initview(){
		btn_title_left = (ImageView) findViewById(R.id.pt_titleleft);
		btn_title_right = (ImageView) findViewById(R.id.pt_title_right);
		tv_title_name = (TextView) findViewById(R.id.pt_title_name);
		mylist = (ListView)findViewById(R.id.mylist);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pro_pull_refresh_news_view);
		mPullToRefreshView.setOnHeaderRefreshListener(new this_OnHeaderRefreshListener());
		mPullToRefreshView.setOnFooterRefreshListener(new this_OnFooterRefreshListener());
		
		mylist.setOnItemClickListener(this);
		tv_title_name.setText(TitleName);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				NewsActivity.this.finish();
			}
		});
	}
	/**
	 * 获取各个分类的新闻列表数据
	 */
	public void GetlistdetailData(String typeid ,int num){
		String page = String.valueOf(num);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		dialog.dialogProgress();
		params.add(new BasicNameValuePair("username", "demo_account"));
		// "dqy" is the page number and "myts" the page size. The footer compares dqy*10 with the
		// total, so that arithmetic must change along with this size.
		params.add(new BasicNameValuePair("dqy", page));
		params.add(new BasicNameValuePair("myts", "10"));
		params.add(new BasicNameValuePair("tid", typeid));
		GetConnectInfodetail(params);
	}
	private void GetConnectInfodetail(List<NameValuePair> params) {
		// Only mValue decides the outcome. A null value closes the dialog, shows a toast and adds
		// nothing, and a non-null value is parsed.
		DataLoaderTask.getInstance().loadData(new DataLoaderTask.DataCallback() {
	    	@SuppressWarnings("static-access")
	    	@Override
			public void dataCallback(int dataStatus, String mValue) {
				Log.e("ggggg", String.valueOf(mValue));
				if(mValue != null){
					dialog.dialogDismiss();
				}else{
					dialog.dialogDismiss();
					Toast.makeText(NewsActivity.this, "获取数据失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
					return;
				}
				initlistdetail(mValue);
			}
		}, "http://app.vendor.example/nJosnqueryAnd",params); 
	}
	
	private void initlistdetail(String mValue){
		myprodlist = JSON.parseObject(mValue, ProdetailAppbean.class);
		// A reply that parses to null is treated like a network failure: the user sees the same
		// toast and news is left unchanged.
		if(myprodlist == null){
			Toast.makeText(NewsActivity.this, "获取数据失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
			return;
		}
		// A new page is appended after the earlier ones, so a footer load makes the list longer
		// instead of replacing it. The adapter is then set again with the whole list.
		for(int i = 0 ; i < myprodlist.news.size() ; i++){
			news.add(myprodlist.news.get(i));
		}
		newslistadapter.setData(news);
		mylist.setAdapter(newslistadapter);
		System.out.println(newslistadapter.getCount());
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent newsitemintent = new Intent(NewsActivity.this,WebContentActivity.class);
		Bundle bund = new Bundle();
		// "author" carries the item's source.
		bund.putString("content", news.get(position).getContent()); 
		bund.putString("title", news.get(position).getTitle());
		bund.putString("author", news.get(position).getSource());
		bund.putString("date", news.get(position).getAddDate());
		newsitemintent.putExtras(bund);
		startActivity(newsitemintent);				
	}
	class this_OnFooterRefreshListener implements
			PullToRefreshView.OnFooterRefreshListener {

		public void onFooterRefresh(PullToRefreshView view) {
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.onFooterRefreshComplete();
					// count is the server's total, sent as a numeric string; with no usable answer
					// there is nothing more to load. With count 25, dqy 1 gives 10 < 25 and loads
					// page 2. dqy 2 gives 20 < 25 and loads page 3. dqy 3 gives 30 and stops.
					if(myprodlist != null && dqy*10 < Integer.parseInt(myprodlist.count)){
						dqy++;
						GetlistdetailData(typeId,dqy);
					}else{
						Toast.makeText(NewsActivity.this, "数据已加载完，没有可加载的数据了！", Toast.LENGTH_SHORT).show();
					}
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
					// The list is cleared and dqy is reset before the request, so page 1 replaces
					// the old rows and paging starts over from the beginning.
					news.clear();
					dqy = 1;
					GetlistdetailData(typeId,dqy);
					// 设置更新时间
					mPullToRefreshView.onHeaderRefreshComplete("最近更新:");
				}
			}, 1000);
		}
	}
}
