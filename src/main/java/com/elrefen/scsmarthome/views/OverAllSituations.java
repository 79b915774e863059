package com.elrefen.scsmarthome.views;

import android.graphics.Bitmap;

/**
 * 全局代码，用于存储一些公共数据
 */
public class OverAllSituations{

	// 存储二维码的图片
	public static Bitmap QRIMGVIEW = null;
}
