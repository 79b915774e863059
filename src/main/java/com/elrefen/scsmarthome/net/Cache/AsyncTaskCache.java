/*
 * Cancels an AsyncTask with interruption allowed, and does nothing for a null task.
 */
package com.elrefen.scsmarthome.net.Cache;

import android.os.AsyncTask;

/**
 * 消息任务的缓存管理类.
 *
 */
public class AsyncTaskCache {
	
	public AsyncTaskCache() {}
	
	/**
	 * 撤销消息任务.
	 * @param mAsyncTask 被撤销的异步任务
	 */
	public static void cancelAsyncTask(AsyncTask mAsyncTask) {
		if(mAsyncTask != null) {
			mAsyncTask.cancel(true);
		}
	}
}
