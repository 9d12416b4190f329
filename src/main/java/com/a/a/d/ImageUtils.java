/*
 * Hands the URL and view to the shared ImageLoader, which must already be initialised with a
 * configuration.
 */
package com.a.a.d;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载
 */
public class ImageUtils {

	public static void loadDrawable(Context context, ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
