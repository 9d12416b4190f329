/*
 * Contract for receiving one reply; api lets a shared callback tell which request answered.
 */
package com.belnerel.dingdong.client.network;

import com.a.a.c.HttpResult;

/**
 * Receives the reply of one web service call on the UI thread; httpget echoes the caller's flag.
 */
public interface HttpWebServiceCallBack {

	public void onServerDataAcquired(int api, HttpResult result, boolean httpget);
}
