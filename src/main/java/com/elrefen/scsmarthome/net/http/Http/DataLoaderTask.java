/*
 * Runs HTTP POST requests on a fixed pool of three threads and delivers each result on the main
 * thread. loadData wraps its arguments in a DataRequest and inserts it at the head of a shared
 * list. flushRequests then starts head requests while fewer than three are counted active, so the
 * newest waiting request starts first. Each task posts the request, decodes the body as UTF-8 into
 * the request and posts the callback through a main-looper Handler. It then decrements the active
 * count and flushes again to pick up waiting work.
 */
package com.elrefen.scsmarthome.net.http.Http;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;

/**
 * 网络数据通用线程加载的实现类.
 * 
 */
public class DataLoaderTask {
	/**
	 * 线程的数量.
	 */
	private static final int MAX_TASK_LIMIT = 3;

	/**
	 * 响应回调.
	 */
	private final Handler mDataHandler;

	/**
	 * 异步请求的并发量.
	 */
	private AtomicInteger mActiveTaskCount;
	
	/**
	 * 异步请求池.
	 */
	private ExecutorService executorService;

	/**
	 * 单例模式.
	 */
	private static volatile DataLoaderTask mInstance = null;

	/**
	 * DataLoaderTask的缓存数据结构.
	 */
	private final List<DataRequest> mRequests;

	/**
	 * 获取DataLoaderTask的单例实例.
	 * @return
	 */
	public static DataLoaderTask getInstance() {
		// The volatile field plus the second null check inside the lock make concurrent first
		// calls create only one instance.
		if (mInstance == null) {
			synchronized (DataLoaderTask.class) {
				if (mInstance == null) {
					mInstance = new DataLoaderTask();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 初始化参数.
	 */
	private DataLoaderTask() {
		mRequests = Collections.synchronizedList(new LinkedList<DataRequest>());
		mDataHandler = new Handler(Looper.getMainLooper());
		mActiveTaskCount = new AtomicInteger(0);
		// Pool size equals MAX_TASK_LIMIT, the same cap that flushRequests keeps on
		// mActiveTaskCount.
		executorService = Executors.newFixedThreadPool(MAX_TASK_LIMIT);
	}

	/**
	 * 执行数据加载.
	 * 
	 * @param callback 回调接口
	 * @param url API
	 * @param params API中的参数
	 * @param mDefValue 当请求异常时后显示的默认数据
	 */
	public void loadData(DataCallback callback, String url, List<NameValuePair> params, String mDefValue) {
		DataRequest mRequest = new DataRequest(callback, url, params, mDefValue);
		insertRequestAtFrontOfQueue(mRequest);
	}

	/**
	 * 执行数据加载.
	 * 
	 * @param callback 回调接口
	 * @param url API
	 * @param params API中的参数
	 */
	public void loadData(DataCallback callback, String url, List<NameValuePair> params) {
		loadData(callback, url, params, "-1");
	}

	/**
	 * 刷新任务.
	 */
	private synchronized void flushRequests() {
		// Example: with 2 active and 3 waiting, one pass raises the count to 3 and submits the
		// head. The other two wait until a finishing task calls flushRequests again.
		while (mActiveTaskCount.get() < MAX_TASK_LIMIT && !mRequests.isEmpty()) {
			mActiveTaskCount.incrementAndGet();
			DataRequest mRequest = mRequests.get(0);

			RequestTask t = new RequestTask(mRequest);
			executorService.execute(t);

			mRequests.remove(0);
		}
	}
	
	/**
	 * 处理返回的数据byte[]->String.
	 * @param mRequest
	 * @param data
	 * @throws Exception
	 */
	private void dealData(DataRequest mRequest, byte[] data) throws Exception {
		// Status 1 marks a missing or empty body and leaves mValue null. Status 2 comes from
		// doInBackground when no network is available. Otherwise the status stays 0.
		if (data == null || data.length == 0) {
			mRequest.dataStatus = 1;
		} else {
			String value = new String(data, "UTF-8");
			if (!value.equals(""))
				mRequest.mValue = value;

			// Guarantees mValue is non-null in this branch.
			mRequest.mValue = (mRequest.mValue != null ? mRequest.mValue : "");
		}
	}

	/**
	 * 清空请求.
	 */
	public void clearDataRequests() {
		// Drops only waiting requests; tasks already handed to the pool still run and call back.
		mRequests.clear();
	}

	/**
	 * 关闭加载器,当前不做任何处理.
	 */
	public void shutDown() {
	}

	/**
	 * 通过标志清空请求.
	 * 
	 * @param flag URL标示
	 */
	public synchronized void clearDataRequest(String flag) {
		// Locks the synchronized list itself, as iterating it requires, in addition to this
		// object's lock.
		synchronized (mRequests) {
			Iterator<DataRequest> mWaitingRequest = mRequests.iterator();
			while (mWaitingRequest.hasNext()) {
				DataRequest mRequest = mWaitingRequest.next();
				// Matches by substring, so a flag such as "news" removes every waiting request
				// whose url contains "news".
				if (mRequest.url != null && mRequest.url.indexOf(flag) != -1) {
					mWaitingRequest.remove();
				}
			}
		}
	}

	/**
	 * 数据回调委托.
	 */
	public interface DataCallback {
		/**
		 * dataStatus is 1 for an empty body and 2 without network. Otherwise it is 0, including
		 * when the request threw. In that case value may be null.
		 */
		public void dataCallback(int dataStatus, String value);
	}

	/**
	 * 线程任务的封装.
	 *
	 */
	private class RequestTask extends Thread {

		private DataRequest request;

		public RequestTask(DataRequest mRequest) {
			request = mRequest;
		}

		@Override
		public void run() {
			try {
				doInBackground();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Because this runs in finally, every task reports back, frees its slot and lets
				// the next waiting request start, even when the request threw.
				handleMessage(request);
				mActiveTaskCount.decrementAndGet();
				flushRequests();
			}
		}
		
		protected void doInBackground() throws Exception {
			if (NetworkInfoManager.isNetworkAvailable()) {
				byte[] data = HttpClientExecutor.getInstance().executePost(request.url, request.params);
				
				dealData(request, data);
			} else {
				request.dataStatus = 2;
			}
		}
	}

	/**
	 * 处理线程任务.
	 * @param mRequest
	 */
	private void handleMessage(final DataRequest mRequest) {
		if (mRequest.callback != null) {
			// Posting to the main looper runs the callback on the UI thread, where views may be
			// updated.
			mDataHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Rechecked because callback is a public field that can be cleared before
						// the posted Runnable runs.
						if (mRequest.callback != null)
							mRequest.callback.dataCallback(mRequest.dataStatus, mRequest.mValue);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 创建请求队列.
	 */
	private synchronized void insertRequestAtFrontOfQueue(DataRequest mRequest) {
		// Synchronized like flushRequests, so no request is added between its get(0) and remove(0).
		mRequests.add(0, mRequest);
		flushRequests();
	}
}
