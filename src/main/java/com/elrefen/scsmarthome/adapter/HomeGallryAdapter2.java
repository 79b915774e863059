/*
 * Feeds a Gallery with one full-size picture per image name: each name is appended to
 * Application.imgurlroot and loaded through AdapterCache into a plain ImageView. setData replaces
 * the whole list and triggers a redraw.
 */
package com.elrefen.scsmarthome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.net.Cache.AdapterCache;
import com.elrefen.scsmarthome.net.http.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部轮播图片的适配器,每一项是一个图片名.
 */
public class HomeGallryAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Empty at first, so getCount returns 0 before setData; setData stores the caller's list
	 * without copying, and getCount needs it non-null.
	 */
	private List<String> piclist = new ArrayList<String>();

	public HomeGallryAdapter2(Context context) {
		this.context = context;
	}

	public void setData(List<String> list) {
		this.piclist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return piclist.size();
	}

	@Override
	public Object getItem(int position) {
		return piclist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view can be cast and reused directly, because this adapter only ever hands
		// out ImageViews.
		ImageView img = convertView != null ? (ImageView) convertView : new ImageView(context);
		img.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		// The default picture shows until the download arrives.
		AdapterCache.loadImage(Application.imgurlroot + piclist.get(position), img, this, R.drawable.moren);
		return img;
	}
}
