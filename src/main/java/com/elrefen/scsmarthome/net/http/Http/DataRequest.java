/*
 * Mutable holder for one request. The callback, url, POST parameters and default value are set at
 * construction. DataLoaderTask fills in mValue and dataStatus before the callback runs.
 */
package com.elrefen.scsmarthome.net.http.Http;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求的模型类.
 * 
 */
public class DataRequest {
	public DataLoaderTask.DataCallback callback;

	public String url;

	public List<NameValuePair> params;

	public String mValue;

	public int dataStatus;
	
	public String mDefValue;
	
	public DataRequest(DataLoaderTask.DataCallback callback, String url, List<NameValuePair> params, String mDefValue) {
		this.callback = callback;
		this.url = url;
		this.params = params;
		this.mDefValue = mDefValue;
	}
}
