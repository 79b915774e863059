/*
 * Lists category names: each row from laylist_item is a single TextView set to its item's
 * typeName, and SetData swaps in a new list and redraws.
 */
package com.elrefen.scsmarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.appbean.APPimagesappbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表,每行显示分类名称.
 */
public class LaylistAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Empty until SetData, so the list first shows no rows; SetData keeps the given list itself,
	 * without copying it.
	 */
	private List<APPimagesappbean> list = new ArrayList<APPimagesappbean>();

	public LaylistAdapter(Context context) {
		this.context = context;
	}

	public void SetData(List<APPimagesappbean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent so the row gets its layout params, but not attached,
			// because the list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.laylist_item, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getTypeName());
		return convertView;
	}
}
