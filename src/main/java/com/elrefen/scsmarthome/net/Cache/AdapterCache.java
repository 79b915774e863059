/*
 * Shows an image for an adapter row, taking it from the in-memory cache when present. Otherwise it
 * shows the default resource and asks ImageLoader to fetch the url. A non-null result is cached,
 * the adapter is refreshed and the bitmap is set on the view.
 */
package com.elrefen.scsmarthome.net.Cache;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrefen.scsmarthome.net.imageCache.CacheMemUtil;
import com.elrefen.scsmarthome.net.imageCache.ImageLoader;

/**
 * 适配器的数据通用缓存.
 * 
 */
public class AdapterCache {
	
	/**
	 * 加载图片.
	 * @param url 图片地址
	 * @param image 要显示的View
	 * @param adapter 调用者的适配器
	 * @param defaultDrawableID 默认图片
	 */
	public static void loadImage(final String url, final ImageView image, final BaseAdapter adapter, final Integer defaultDrawableID) {
		final Bitmap bm =CacheMemUtil.getImageFromCache(url);
		if (bm != null) {
			image.setImageBitmap(bm);
		} else {
			image.setImageResource(defaultDrawableID);
			ImageLoader.getInstance().loadBitmap(url, new ImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageBitmap) {
					if(imageBitmap != null) {
						CacheMemUtil.putImage2Cache(url, imageBitmap);
						// After the refresh, a row that calls loadImage again for this url takes
						// the cache branch. A null result leaves the default image in place.
						adapter.notifyDataSetChanged();
						image.setImageBitmap(imageBitmap);
					}
				}
			});
		}
	}
}
