/*
 * Gives per-category storage folders (downloads, images, temp images, recordings, music). Each
 * folder lives under a root chosen on every call: the app folder on external storage when it is
 * mounted and was set up, otherwise the app cache folder. initFileManage must run first; until
 * then the root is null. Each getter creates its folder if it is missing and returns the path with
 * a trailing separator, so callers can add a file name directly. Example: with root R/,
 * getImageStorageDirectory returns R/Images/.
 */
package com.sellero.rjwhtea.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @描述 文件管理器
 * 
 */
public class FileUtils {

	private static final String APP_DIR = "rjwh_teahcer";
	private static final String APK_DIR = "download";
	/**
	 * 图片的存储目录名称
	 */
	private static final String IMAGE_DIR = "Images";

	
	/**
	 * 录音地址
	 */
	private static final String VOICE_DIR = "vioice";

	private static final String MUSIC_DIR="musics";
	
	/**
	 * 临时图片目录名称
	 */
	public static final String TEMPIMAGE_DIR="tempimage";
	/**
	 * 程序sd卡的存储地址
	 */
	private static String mSdRootPath;// 这里存放程序的所有东西
	/**
	 * 手机缓存目录
	 */
	private static String mSdAppcache;
	
	/**
	 * Kept from initFileManage; used only to read the cache folder.
	 */
	private static Context mContext;
	
	/**
	 * 获取存储安装包文件的目录名，带分隔符
	 * 
	 * @return
	 */
	public static String getAPKStorageDirectory() {
		File image = new File(getDirectory() + APK_DIR);
		if (!image.exists()) {
			image.mkdirs();
		}
		return image.getPath() + File.separator;
	}

	/**
	 * @方法功能 ：有SD卡时返回SD卡上的程序目录，否则返回手机缓存目录
	 */
	public static String getDirectory() {
		String status = Environment.getExternalStorageState();

		// Storage state is checked again on every call, so if the card is unmounted after init,
		// paths switch to the cache root.
		if (status.equals(Environment.MEDIA_MOUNTED) && mSdRootPath != null) {
			return mSdRootPath;
		} else {
			return mSdAppcache;
		}
	}

	/**
	 * 获取存储图片文件的目录名，带分隔符
	 * 
	 * @return 本地图片地址
	 */
	public static String getImageStorageDirectory() {
		File image = new File(getDirectory() + IMAGE_DIR);
		if (!image.exists()) {
			image.mkdirs();
		}
		return image.getPath() + File.separator;
	}
	
	/**
	 * 获取本地图片存储目录
	 * @return
	 */
	public static String getStorageImageDirectory(){
		// Returns the same path as getImageStorageDirectory.
		File image = new File(getDirectory() + IMAGE_DIR);
		if (!image.exists()) {
			image.mkdirs();
		}
		return image.getPath() + File.separator;
	}
	
	/**
	 * 获取本地音乐
	 * @return
	 */
	public static String getStorageMusicDirectory(){
		File music = new File(getDirectory()+MUSIC_DIR);
		if(!music.exists()){
			music.mkdirs();
		}
		return music.getPath()+ File.separator;
	}
	
	/**
	 * 获取临时图片本地存储路径
	 * @return
	 */
	public static String getTempImageStorageDirectory(){
		File image = new File(getDirectory() + TEMPIMAGE_DIR);
		if (!image.exists()) {
			image.mkdirs();
		}
		return image.getPath() + File.separator;
	}

	/**
	 * 获取存储录音文件的目录名，带分隔符
	 * 
	 * @return
	 */
	public static String getVoiceStorageDirectory() {
		File image = new File(getDirectory() + VOICE_DIR);
		if (!image.exists()) {
			image.mkdirs();
		}
		return image.getPath() + File.separator;
	}
	
	
	/**
	 * @参数 初始化 [ SD卡 ,手机数据] 存储地址
	 */
	public static void initFileManage(Context context) {
		mContext=context;
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {//获取SD卡的根目录地址
			File sdRootPath = new File(Environment.getExternalStorageDirectory(),APP_DIR);
			if(!sdRootPath.exists()){
				sdRootPath.mkdirs();
			}
			// The trailing separator matters because the getters join folder names to the root
			// without adding one.
			mSdRootPath = sdRootPath.getPath() + File.separator;
		}

		// 得到手机的缓存目录
		mSdAppcache = new StringBuilder(mContext.getCacheDir()
				.getPath()).append(File.separator)
				.toString();
	}

}
