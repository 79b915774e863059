package com.elrefen.scsmarthome.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载数据时的进度条.
 */
public class Diloag {
	private ProgressDialog progressDialog;

	public Diloag(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
	}

	/**
	 * 显示进度条
	 */
	public void dialogProgress() {
		progressDialog.show();
	}

	/**
	 * 关闭进度条
	 */
	public void diloagdimess() {
		progressDialog.dismiss();
	}
}
