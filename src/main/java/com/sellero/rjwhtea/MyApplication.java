/*
 * Sets up shared services once per process in onCreate and publishes them through static fields
 * that the activities read directly, such as db and spUtil; those fields are null until onCreate
 * has run. It also initialises the image loader with its default configuration and builds three
 * display option sets.
 */
package com.sellero.rjwhtea;

import net.tsz.afinal.FinalDb;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sellero.rjwhtea.util.FileUtils;
import com.sellero.rjwhtea.util.FinalHttpLog;
import com.sellero.rjwhtea.util.SpUtil;

public class MyApplication extends Application {

	public static MyApplication app;
	public static SpUtil spUtil;
	public static FinalHttpLog http;
	public static FinalDb db;
	public static DisplayImageOptions bgOps;
	public static DisplayImageOptions bigOps;
	public static DisplayImageOptions avOps;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		spUtil = new SpUtil();
		http = new FinalHttpLog();
		db = FinalDb.create(this, "rjwhtea.db");
		FileUtils.initFileManage(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		bgOps = options(R.drawable.default_image);
		bigOps = options(R.drawable.default_image);
		avOps = options(R.drawable.default_avatar);
	}

	private static DisplayImageOptions options(int placeholder) {
		// One placeholder serves for loading, an empty URI and failure. Images are cached in
		// memory and on disk, and RGB_565 stores each pixel in 2 bytes where ARGB_8888 needs 4,
		// with no alpha.
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to 1.0 when the package lookup fails.
			return "1.0";
		}
	}
}
