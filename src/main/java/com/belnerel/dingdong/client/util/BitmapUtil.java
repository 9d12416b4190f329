/*
 * Re-encodes an image file as a JPEG at a chosen quality.
 */
package com.belnerel.dingdong.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Writes srcPath as a JPEG of the given quality to destPath and returns that file. Throws
	 * FileNotFoundException when the source cannot be decoded or the destination cannot be opened.
	 */
	public static File compressBmpToFile(int quality, String srcPath, String destPath) throws FileNotFoundException {
		// The source is decoded at full size, with no sampling.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		if (bitmap == null) {
			throw new FileNotFoundException(srcPath);
		}
		File file = new File(destPath);
		// An existing destination file is overwritten.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			try {
				// The stream is closed even when compress throws; a failed close is only logged.
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
