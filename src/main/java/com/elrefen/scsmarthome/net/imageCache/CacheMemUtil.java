package com.elrefen.scsmarthome.net.imageCache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片的内存缓存,以图片地址为键.
 */
public class CacheMemUtil {
	/**
	 * An eighth of the heap, counted in bytes; the least recently used pictures go first.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static Bitmap getImageFromCache(String url) {
		return cache.get(url);
	}

	public static void putImage2Cache(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
