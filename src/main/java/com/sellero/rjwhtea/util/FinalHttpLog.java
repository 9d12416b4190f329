/*
 * Logs each GET URL under the tag "HTML", then passes the request on to FinalHttp unchanged.
 */
package com.sellero.rjwhtea.util;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.FinalHttp;

import android.util.Log;

/**
 * 调试使用，请求时在log中打印请求地址
 * 
 */
public class FinalHttpLog extends FinalHttp {

	@Override
	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		Log.i("HTML", url);
		super.get(url, callBack);
	}
	
}
