/*
 * Lazily created singleton that pairs a byte-sized LruCache with a main-thread Handler. doDisplay
 * checks the cache first; otherwise it decodes on the pool and posts the result back. There the
 * bitmap is cached and set only if the view still waits for it.
 */
package com.belnerel.dingdong.client.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows local image files as thumbnails: decoded on the shared pool, cached in memory, set on the
 * main thread. The ImageView's tag holds the path it waits for, so a recycled cell only takes its
 * latest image.
 */
public class BitmaoLocalLoadTask {

	private static final int DEFAULT_WIDTH = 200;

	private static BitmaoLocalLoadTask instance;

	private final LruCache<String, Bitmap> cache;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private BitmaoLocalLoadTask() {
		// The cache holds an eighth of the heap limit in bytes, for example 32 MB when maxMemory
		// is 256 MB; sizeOf counts bytes to match.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized BitmaoLocalLoadTask getInstance() {
		if (instance == null) {
			instance = new BitmaoLocalLoadTask();
		}
		return instance;
	}

	public void doDisplay(final ImageView imageView, final String localPath) {
		// Set before anything else so that a load still running for an earlier path fails the tag
		// check below.
		imageView.setTag(localPath);
		Bitmap cached = localPath == null ? null : cache.get(localPath);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageDrawable(null);
		if (localPath == null) {
			return;
		}
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// match_parent and wrap_content are negative values, so both fall back to DEFAULT_WIDTH.
		final int width = params != null && params.width > 0 ? params.width : DEFAULT_WIDTH;
		TheradPoolUtil.getInstant().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = Photo.getBitmapByWidth(localPath, width, 1);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap == null) {
							return;
						}
						// Cached even when the view has moved on to another path, so scrolling
						// back shows the image at once.
						cache.put(localPath, bitmap);
						if (localPath.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
