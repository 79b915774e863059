/*
 * Writes a Bitmap under a fixed external-storage path in two ways. storeImageToFile encodes a PNG
 * in memory, writes it with a RandomAccessFile, and returns the path or an error text instead of
 * throwing. saveFile streams a JPEG at quality 80 straight to the file and lets IOException reach
 * the caller.
 */
package com.elrefen.scsmarthome.net.Util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SaveBitmapToSD {
	
	/**
     * 将bitmap保存为图片.
     * @param bitmap 要保存的图片
     * @param pathName 文件名
	 * @return 文件路径,或错误信息
     */
	@SuppressLint("SdCardPath")
	public static String storeImageToFile(Bitmap bitmap,String pathName) {
    	// The returned string doubles as a status: this text for a null bitmap, the full path on
    	// success, the exception text if writing fails, or "save fail" if closing fails.
    	String totalpath = "no bitmap";
    	
    	if (bitmap == null) {
    		return totalpath;
    	}
    	
    	String path = "/mnt/sdcard";
    	// Example: pathName "a/b" gives /mnt/sdcard/a/b.png, so the parent folder /mnt/sdcard/a is
    	// created first.
    	totalpath = path + "/"+pathName+".png";
    	File file = new File(totalpath);
    	File parent = file.getParentFile();
    	if (parent != null && !parent.exists()) {
    		parent.mkdirs();
		}
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
    	bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    	byte[] datas = os.toByteArray();
    	RandomAccessFile raf = null;
    	try {
    		 // Mode "rw" creates the file if it is absent and writes from offset 0; the old file's
    		 // longer tail is cut off.
    		 raf = new RandomAccessFile(file, "rw");
			 raf.write(datas);
			 raf.setLength(datas.length);
		} catch (Exception e) {
			totalpath = e.toString();
			try {
				if (raf != null) raf.close();
			} catch (IOException ignored) {
			}
			// Returns early so the close steps below never run on a failed or unopened file.
			return totalpath;
		}
    	try {
    		 os.close();
			 raf.close();
		} catch (IOException e) {
			totalpath = "save fail";
		}
    	return totalpath;
	}

    /***
     * 將圖片保存到手机SD卡中.
     * @param bm
     * @param fileName
     * @throws IOException
     */
    public static String saveFile(Bitmap bm, String fileName) throws IOException {
        String savePath	= "/mnt/sdcard/";
        File dirFile = new File(savePath);
        if (!dirFile.exists()) {
            // mkdir creates only this single folder, not missing parents.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(savePath + fileName +".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        
        // Returns the folder's path, not the path of the written JPEG.
        return dirFile.toString();
    }
}
