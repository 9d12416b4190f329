/*
 * Runs one web service request off the UI thread and turns every outcome into an HttpResult, so
 * the callback always receives a packet and never an exception. request builds the form query,
 * sends it by GET or POST and returns the reply body. doInBackground then pulls the embedded JSON
 * out with JSON_PATTERN, unescapes it and parses it. onPostExecute passes the packet back together
 * with the request's api and httpget flag.
 */
package com.belnerel.dingdong.client.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.os.AsyncTask;

import com.a.a.c.HttpResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;

/**
 * Calls the web service's GetData method over its HTTP binding (GET or form POST) and hands the reply
 * packet to the callback on the UI thread.
 */
public class SoapReqTask extends AsyncTask<Void, Void, HttpResult> {

	private static final String METHOD_NAME = "GetData";
	/**
	 * DOTALL lets the pattern's dot match line breaks, so JSON that spans several lines of the
	 * reply is still captured.
	 */
	private static final Pattern JSON_PATTERN = Pattern.compile(LocalConstant.HTTP_WEB_JSON_REX, Pattern.DOTALL);

	private int api;
	private Map<String, String> map;
	private boolean httpget;
	private HttpWebServiceCallBack callback;

	public SoapReqTask(int api, Map<String, String> map, boolean httpget, HttpWebServiceCallBack callback) {
		this.api = api;
		this.map = map;
		this.httpget = httpget;
		this.callback = callback;
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		String reply;
		// A timeout from either limit set in request gets its own code. Any other failure,
		// including a non-200 status, becomes a server failure.
		try {
			reply = request();
		} catch (SocketTimeoutException e) {
			return new HttpResult(api, NetConstant.MSG_CONNECT_TIMEOUT_FAILED, "网络连接超时，请稍后重试");
		} catch (Exception e) {
			return new HttpResult(api, NetConstant.MSG_CONNECT_SERVER_FAILED, "服务器连接失败，请稍后重试");
		}
		try {
			// find searches anywhere in the reply, so the text around the payload does not have to
			// match the pattern.
			Matcher matcher = JSON_PATTERN.matcher(reply);
			if (!matcher.find()) {
				return new HttpResult(api, NetConstant.MSG_CONNECT_JSON_FAILED, "服务器数据出错");
			}
			String json = unescape(matcher.group(1));
			HttpResult packet = JSON.parseObject(json, HttpResult.class);
			// The server's own api field is kept as the original api. It is then replaced by the
			// request's api so callers can match replies to requests.
			packet.setOriApi(JSONObject.parseObject(json).getString("api"));
			packet.setApi(api);
			packet.genObject();
			return packet;
		} catch (Exception e) {
			return new HttpResult(api, NetConstant.MSG_CONNECT_JSON_FAILED, "服务器数据出错");
		}
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		callback.onServerDataAcquired(api, result, httpget);
	}

	private String request() throws Exception {
		// For example, api 12 with a map of name to "a b" gives "api=12&name=a+b", since
		// URLEncoder encodes a space as a plus sign; a null value is sent as an empty one.
		StringBuilder query = new StringBuilder("api=").append(api);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String value = entry.getValue() == null ? "" : entry.getValue();
			query.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		String url = LocalConstant.SERVER_URL + "/" + METHOD_NAME;
		// GET puts the query in the URL; POST sends the same query as the form body below.
		HttpURLConnection conn = (HttpURLConnection) new URL(httpget ? url + "?" + query : url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (!httpget) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
		}
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String unescape(String text) {
		// &amp; is replaced last so that one level of escaping is undone: "&amp;lt;" becomes
		// "&lt;", not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}
}
