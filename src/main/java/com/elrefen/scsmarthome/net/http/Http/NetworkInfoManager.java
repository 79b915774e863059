/*
 * Reports whether the device is online by asking the ConnectivityManager of
 * Application.sMainContext for the active network.
 */
package com.elrefen.scsmarthome.net.http.Http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrefen.scsmarthome.net.http.Application;

/**
 * 网络状态检查.
 */
public class NetworkInfoManager {

	/**
	 * True when the active network of Application.sMainContext is connected.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) Application.sMainContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the null check.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
