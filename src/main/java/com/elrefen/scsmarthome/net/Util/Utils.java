/*
 * Groups static helpers: the stored screen size, an external-storage check and a picture folder
 * built from Application.sdcardtemppic, a URL pattern check, Base64 encoding, query-parameter
 * lookup, thousands-separated number formatting and PNG encoding of a Bitmap. getCacheDir relies
 * on isSDCardEnable to decide whether any path is built.
 */
package com.elrefen.scsmarthome.net.Util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.elrefen.scsmarthome.net.http.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

/**
 * 常用工具类.
 * 
 */
public class Utils {

	/**
	 * 手机屏幕的宽和高.
	 */
	public static int mScreenWidth = 0;
	public static int mScreenHeight = 0;
	
	public Utils() {}
	
	public static void setScreenSize(int width, int height) {
		mScreenWidth = width;
		mScreenHeight = height;
	}
	
	/**
	 * 获取SD卡上的高速缓存文件夹路径,SD卡不可用时返回null.
	 * @param strDir 未使用
	 * @return
	 */
	public static String getCacheDir(String strDir) {
		// Stays null when external storage is not mounted, so callers must handle a null path.
		String result = null;
		
		if (isSDCardEnable()) {
			result = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ Application.sdcardtemppic;
			Log.e("ggggg","the path: "+result);
			File dir = new File(result);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return result;
	}
	
	/**
	 * SD是否加载.
	 * @return
	 */
	public static boolean isSDCardEnable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 判断url是否合法.
	 * @param url
	 * @return
	 */
	public static boolean checkUrl(String url) {
		return url.matches("^[a-zA-z]+://[^\\s]*$");
	}
	
	/**
	 * * base64编码.
	 * @param in 处理的String
	 * @return
	 */
	public static final String encodeBase64(String in) {
		try {
			return Base64.encode(in);
		} catch (Exception e) {
			// On any failure the input comes back unencoded, or "" for null.
			return (in == null) ? "" : in;
		}
	}
	
	/**
	 * 解析字符串.
	 * @param url 格式类似：http://img.host.example/img.jpg?id=8139&height=199&width=265
	 * @param name 获取的 名称
	 * @return 名称对应的值
	 */
	public static String getParameter(String url, String name) {
		String result = null;
		if (url != null && name != null) {
			int i = url.indexOf(name + "=");
			if (i != -1) {
				// Example: for "...img.jpg?id=8139&height=199&width=265" and name "height", i
				// finds "height=", j skips 7 characters to "199", and k stops at the next "&",
				// giving "199". With no later "&", k is the string end.
				int j = i + name.length() + 1;
				int k = url.indexOf("&", j);
				if (k == -1) {
					k = url.length();
				}
				result = url.substring(j, k);
			}
		}
		return result;
	}
	
	/**
	 * 格式化价格.
	 * @param point
	 * @return
	 */
	public static String formatPoint(String point) {
		try {
			// Example: "1,234567.8" loses its commas, parses as 1234567.8 and formats as
			// "1,234,568". Null or unparsable input is returned as given.
			String mPoint = point.replaceAll(",", "");
			DecimalFormat df = new DecimalFormat("##,###,###");
			return df.format(Double.parseDouble(mPoint));
		} catch (Exception e) {
			return point;
		}
	}
	
	/**
	 * bitmap<->byte[].
	 * @param bm
	 * @return
	 */
	public static byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
