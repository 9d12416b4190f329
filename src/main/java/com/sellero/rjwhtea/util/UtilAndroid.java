/*
 * Holds two static helpers. One reads a whole file into memory and returns its bytes as Base64
 * text. The other sets a bitmap on an ImageView and, depending on a type flag, resizes the view
 * once it has been measured. The resize keeps the measured width and sets the height from the
 * bitmap's aspect ratio, equal to the width, or to three quarters of it.
 */
package com.sellero.rjwhtea.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.sellero.rjwhtea.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UtilAndroid {

	/*
	 * 读取文件内容并转为Base64字符串
	 */
	public static String armToString(String path) throws IOException {
		File file=new File(path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// The buffer size comes from available() and is filled by one read call.
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			// DEFAULT flags insert line breaks into the encoded output.
			String mBitmap = Base64.encodeToString(buffer, Base64.DEFAULT);
			fis.close();
			return mBitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the file is not found. Other IOExceptions propagate to the caller.
		return null;
	}



	/*
	 * 对图片进行处理加载
	 */
	public final static int IMAGE_PROPORTION = 0; //根据比例缩放
	public final static int IMAGE_EQUALITY = 1; // 宽高相等
	public final static int IMAGE_THREEQUARTERSOF = 2; //根据比例缩放3/4。 
	/**
	 * Any value other than 0, 1 or 2, including this one, leaves the view size alone and only sets
	 * the bitmap.
	 */
	public final static int IMAGE_NONE = -1; //不处理
	/**
	 * Sizing needs measured dimensions, so each branch defers the work to a global-layout listener
	 * instead of reading the view size now.
	 */
	@SuppressWarnings("deprecation")
	private static void changeBitmaps(final Context mContext, final ImageView imageView, final int TYPE, Bitmap mBitmap) {
		// A null bitmap falls back to a bundled default drawable, so the ratio below always has a
		// bitmap to measure.
		if (mBitmap == null) {
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_backgroundvoice);
		}
		if (TYPE == IMAGE_PROPORTION) {
			// Example: a 400x300 bitmap gives a ratio of 0.75, so a view measured 800 wide becomes
			// 600 high.
			final float ratio = (float) mBitmap.getHeight() / (float) mBitmap.getWidth();
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				boolean isFirst = true;
				@Override
				public void onGlobalLayout() {
					// isFirst limits the resize to one pass. The listener stays registered, and
					// the layout pass that setLayoutParams triggers is ignored.
					if (imageView.getMeasuredHeight() > 0 && isFirst) {
						isFirst = false;
						ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
						layoutParams.width = imageView.getMeasuredWidth();
						layoutParams.height = (int) ((ratio)* imageView.getMeasuredWidth());
						imageView.setLayoutParams(layoutParams);
					}
				}
			});
		} else if (TYPE == IMAGE_EQUALITY) {
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				boolean isFirst = true;
				@Override
				public void onGlobalLayout() {
					if (imageView.getMeasuredHeight() > 0 && isFirst) {
						isFirst = false;
						ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
						layoutParams.width = imageView.getMeasuredWidth();
						layoutParams.height = imageView.getMeasuredWidth();
						imageView.setLayoutParams(layoutParams);
					}
				}
			});
		} else if (TYPE == IMAGE_THREEQUARTERSOF) {
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				boolean isFirst = true;
				@Override
				public void onGlobalLayout() {
					if (imageView.getMeasuredHeight() > 0 && isFirst) {
						isFirst = false;
						ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
						layoutParams.width = imageView.getMeasuredWidth();
						// Example: a view 800 wide becomes 600 high, whatever the bitmap's shape.
						layoutParams.height = (int) (imageView.getMeasuredWidth() * 0.75);
						imageView.setLayoutParams(layoutParams);
					}
				}
			});
		}
		// The bitmap is set immediately, and only the sizing waits for layout.
		imageView.setImageBitmap(mBitmap);
	}


}
