package com.sellero.rjwhtea.util;

import a.a.a.e.a_2;
import a.a.a.e_2;

import android.util.Log;

/**
 * 调试使用，请求时在log中打印请求地址
 * 
 */
public class FinalHttpLog extends e_2 {

	/**
	 * Logs each GET url under tag HTML, then sends the request unchanged.
	 */
	@Override
	public void get(String url, a_2<? extends Object> callBack) {
		Log.i("HTML", url);
		super.get(url, callBack);
	}
	
}
