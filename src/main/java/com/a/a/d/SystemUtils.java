/*
 * Static helpers that read the device's storage state and this app's own package info from the
 * platform.
 */
package com.a.a.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * 系统与应用信息
 */
public class SystemUtils {

	public static boolean hasSdcard() {
		// True only when the state is exactly MEDIA_MOUNTED; a read-only mount reports a different
		// state and gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 版本名；取不到时为 "" */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
