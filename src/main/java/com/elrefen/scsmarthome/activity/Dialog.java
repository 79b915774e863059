/*
 * Wraps a single ProgressDialog, created with a fixed loading message for the given context;
 * dialogProgress and dialogDismiss show and hide that same instance.
 */
package com.elrefen.scsmarthome.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载数据时的进度条.
 */
public class Dialog {
	private ProgressDialog progressDialog;

	public Dialog(Context context) {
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
	public void dialogDismiss() {
		progressDialog.dismiss();
	}
}
