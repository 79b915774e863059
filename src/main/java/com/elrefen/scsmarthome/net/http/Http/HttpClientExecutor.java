/*
 * Sends a form POST through HttpURLConnection and hands back the raw response bytes. A single
 * shared instance comes from getInstance; it keeps no per-request state, so calls share only the
 * timeout constant.
 */
package com.elrefen.scsmarthome.net.http.Http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 网络请求的执行者,以POST表单提交参数.
 */
public class HttpClientExecutor {
	/**
	 * In milliseconds, applied to connecting and to reading separately, so each phase of a stalled
	 * request fails after 15 seconds.
	 */
	private static final int TIMEOUT = 15000;

	private static HttpClientExecutor mInstance = null;

	public static synchronized HttpClientExecutor getInstance() {
		if (mInstance == null) {
			mInstance = new HttpClientExecutor();
		}
		return mInstance;
	}

	/**
	 * Posts params as a UTF-8 form body and returns the response body; a failed request throws.
	 */
	public byte[] executePost(String url, List<NameValuePair> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			if (form.length() > 0) {
				form.append('&');
			}
			// Name and value are each URL-encoded as UTF-8, e.g. the pairs a=1 and b="x y" become
			// a=1&b=x+y.
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for a status of 400 or above, so such a reply reaches the
			// caller as an exception, not as a body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
