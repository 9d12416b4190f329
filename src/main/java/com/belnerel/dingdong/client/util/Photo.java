/*
 * Helpers for getting photos: start the camera toward a file Uri, resolve a gallery Uri to a path,
 * and decode a file at reduced size.
 */
package com.belnerel.dingdong.client.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class Photo {

	/** 启动相机，照片写到 output */
	public static void startComer(Activity activity, int requestCode, Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 相册返回的 Uri 转为文件路径；查不到时返回 null */
	public static String getPhotoPic(Activity activity, Uri uri) {
		// A file Uri already holds the path; any other Uri is looked up in the media store's DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		String path = null;
		try {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			cursor.close();
		}
		return path;
	}

	/**
	 * Decodes the file sampled down by a power of two toward width (never by less than
	 * minSampleSize). Null when the file cannot be decoded.
	 */
	public static Bitmap getBitmapByWidth(String path, int width, int minSampleSize) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass reads only the dimensions, which stay zero or below when the file cannot be
		// read.
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = Math.max(1, minSampleSize);
		// The sample size doubles while the halved width still reaches the target. A file 1600 px
		// wide with width 200 steps through 1, 2, 4 and 8, and decodes 200 px wide. A width of 0
		// or less keeps minSampleSize.
		while (width > 0 && options.outWidth / (sampleSize * 2) >= width) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
