/*
 * Shows one thumbnail per APPimagesappbean item, with each cell sized from the app-wide screen
 * dimensions in Application. setData swaps in the list and refreshes the view. getView inflates a
 * cell once and keeps its views in a ViewHolder tag for reuse. It then asks AdapterCache to load
 * the item's min image from a fixed image host, with a built-in drawable chosen by position as the
 * fallback.
 */
package com.elrefen.scsmarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrefen.scsmarthome.R;
import com.elrefen.scsmarthome.appbean.APPimagesappbean;
import com.elrefen.scsmarthome.net.Cache.AdapterCache;
import com.elrefen.scsmarthome.net.http.Application;

import java.util.List;

public class HomeDataAdapter extends BaseAdapter {
	public static final int SIZE = 6;
	private Context context;

	public HomeDataAdapter(Context mContext) {
		this.context = mContext;
	}

	private List<APPimagesappbean> lstData;
	//没有图片时用的默认图片
	private Integer[] morenpic = { R.drawable.firstpage_1, R.drawable.firstpage_2, R.drawable.firstpage_3, R.drawable.firstpage_4 };

	/**
	 * The list is stored by reference, not copied, so changes the caller makes show up once the
	 * adapter is notified again.
	 */
	public void setData(List<APPimagesappbean> list) {
		this.lstData = list;
		notifyDataSetChanged();
	}
//获取数据的条数
	@Override
	public int getCount() {
		// setData must be called before the list is shown, because lstData starts out null.
		return lstData.size();
	}

	@Override
	public Object getItem(int position) {
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when the list is
		// replaced.
		return position;
	}
//显示4个缩略图的界面
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new cell. Otherwise the ViewHolder in its tag supplies the
		// views already found.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_homedata, null);
			holder.allLayout = (LinearLayout) convertView.findViewById(R.id.alloflayout);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout);
			// The size is set only when a cell is inflated, so recycled cells keep it. On a 1080
			// by 1920 screen, the width is (1080 - 24) / 2 = 528. The height is (1920 - 96) * 2 /
			// 7 = 3648 / 7 = 521 in integer math, while dividing before multiplying would give
			// 520.
			holder.picLayout.setLayoutParams(new LinearLayout.LayoutParams((Application.screenWidth - 24) / 2, (Application.screenHeight - 96) * 2 / 7));
			holder.proPIC = (ImageView) convertView.findViewById(R.id.pro_img);
			holder.proPIC.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.proPIC.setPadding(2, 2, 2, 2);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		
		System.out.println("HOMEDATA lstData.get(position).getTypeName()"+lstData.get(position).getTypeName());
		System.out.println("HOMEDATAADAPTER lstData.get(position).getMinImage()" + lstData.get(position).getMinImage());

		// The fallback image is picked by position from a four-entry array, starting over after 4.
		AdapterCache.loadImage("http://image.example/scznjj/"+ lstData.get(position).getMinImage(), holder.proPIC, this,
				morenpic[position % morenpic.length]);

		return convertView;
	}

	class ViewHolder {
		LinearLayout allLayout;
		LinearLayout picLayout;
		ImageView proPIC;
	}
}
