/*
 * Builds news rows, showing each NewsAppbean as a title, an abstract and an add date, with an
 * optional thumbnail fetched through AdapterCache from a fixed image host. The list comes from the
 * two-argument constructor or from setData. With neither, or with an empty list, getCount reports
 * 0, so no rows are requested.
 */
package com.elrefen.scsmarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.appbean.NewsAppbean;
import com.elrefen.scsmarthome.net.Cache.AdapterCache;

import java.util.List;

/**每个单独的listview
 * @ClassName: 	NewsListAdapter 
 */
public class NewsListAdapter extends BaseAdapter {

	private List<NewsAppbean> list;
	private Context context;

	public NewsListAdapter(Context context) {
		this.context = context;
	}

	public NewsListAdapter(Context context, List<NewsAppbean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list and refreshes the view. Passing null or an empty list clears the rows,
	 * since getCount then returns 0.
	 */
	public void setData(List<NewsAppbean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null and empty lists both count as 0 rows, so the one-argument constructor works before
		// any data arrives.
		return (null != list && list.size() > 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_item, null);
			holder.listtitle = (TextView) convertView
					.findViewById(R.id.list_news_title);
			holder.listcontent = (TextView) convertView
					.findViewById(R.id.list_news_content);
			holder.listnumber = (TextView) convertView
					.findViewById(R.id.list_news_readnumber);
			holder.listimage = (ImageView) convertView
					.findViewById(R.id.list_news_image);
			convertView.setTag(holder);
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_item, null);
			holder.listtitle = (TextView) convertView
					.findViewById(R.id.list_news_title);
			holder.listcontent = (TextView) convertView
					.findViewById(R.id.list_news_content);
			holder.listnumber = (TextView) convertView
					.findViewById(R.id.list_news_readnumber);
			holder.listimage = (ImageView) convertView
					.findViewById(R.id.list_news_image);
			convertView.setTag(holder);
		}
		holder.listtitle.setText(list.get(position).getTitle());
		holder.listcontent.setText(list.get(position).getAbstruct());
		// The view named listnumber shows the add date.
		holder.listnumber.setText(list.get(position).getAddDate());
		// A null or empty image name hides the image view instead of loading it. When a load is
		// attempted, R.drawable.moren is passed as the default drawable.
		if (list.get(position).getMinImage() != null
				&& !list.get(position).getMinImage().equals("")) {
			AdapterCache
					.loadImage("http://image.example/scznjj/"
							+ list.get(position).getMinImage(),
							holder.listimage, this, R.drawable.moren);
		} else {
			holder.listimage.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView listtitle;
		TextView listcontent;
		TextView listnumber;
		ImageView listimage;
	}
}
