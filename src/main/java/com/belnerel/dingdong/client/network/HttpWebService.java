/*
 * Single entry point for the requests shown: getDataFromServer completes the parameter map and
 * hands it, with the api code, the httpget flag and the callback, to a SoapReqTask run on the
 * executor from TheradPoolUtil. getDataHttp holds a second path through MyApplication.http that
 * parses a JSON reply into an HttpResult.
 */
package com.belnerel.dingdong.client.network;

import com.a.a.c.HttpResult;
import com.alibaba.fastjson.JSON;
import com.sellero.rjwhtea.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belnerel.dingdong.client.util.TheradPoolUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Map;

public class HttpWebService {

	public static void getDataFromServer(int api, Map<String, String> map, boolean httpget, HttpWebServiceCallBack callback) {
		// The caller's map is changed in place; a platform or version value the caller already put
		// is kept.
		if (!map.containsKey("platform"))
			map.put("platform", "ANDROID");
		if (!map.containsKey("version"))
			map.put("version", MyApplication.app.getVersion());

		getDataWebServer(api, map, httpget, callback);
	}

	private static void getDataHttp(final int api, final Map<String, String> map, final boolean httpget, final HttpWebServiceCallBack callback) {
		MyApplication.http.get("", new RequestParams(), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The JSON's api key is copied into oriApi, and genObject builds the typed object.
				// If the JSON cannot be read, the exception is printed and the packet still
				// reaches the callback.
				HttpResult packet = JSON.parseObject(content, HttpResult.class);// 转化result为packet对象
				// 设置api字段；
				try {
					JSONObject json = new JSONObject(content);
					packet.setOriApi(json.getString("api"));
					packet.setApi(api);
					packet.genObject();// 生成从dataStr中解析成的对象；
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// httpget is passed back as the callback's third argument.
				callback.onServerDataAcquired(api, packet, httpget);// 回调
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, "服务器出错(HTTP:" + HttpURLConnection.HTTP_NOT_FOUND + ")");
				callback.onServerDataAcquired(api, null, httpget);
			}
		});
	}

	private static void getDataWebServer(int api, Map<String, String> map, boolean httpget, HttpWebServiceCallBack callback) {
		// Returns at once; the task runs on the pooled executor and is given the callback.
		new SoapReqTask(api, map, httpget, callback).executeOnExecutor(TheradPoolUtil.getInstant().getExecutor());
	}

}
