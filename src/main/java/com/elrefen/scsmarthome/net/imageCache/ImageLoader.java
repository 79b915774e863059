/*
 * Downloads pictures on a pool of three background threads and delivers each decoded Bitmap, or
 * null, to its callback on the main thread. One shared instance from getInstance owns the pool and
 * the main-thread Handler, so at most three downloads run at once and the rest wait in the queue.
 */
package com.elrefen.scsmarthome.net.imageCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台下载图片,在主线程回调.
 */
public class ImageLoader {
	private static ImageLoader mInstance = null;

	/**
	 * Bound to the main Looper, so callbacks may touch views even though the download ran on a
	 * pool thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final ExecutorService executorService = Executors.newFixedThreadPool(3);

	public static synchronized ImageLoader getInstance() {
		if (mInstance == null) {
			mInstance = new ImageLoader();
		}
		return mInstance;
	}

	/**
	 * Fetches and decodes the picture off the main thread; the callback gets null when either
	 * fails.
	 */
	public void loadBitmap(final String url, final ImageCallback callback) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(result);
					}
				});
			}
		});
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap);
	}
}
