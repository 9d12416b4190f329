package com.belnerel.dingdong.client.network;

import com.a.a.c.a_2;

/**
 * Receives the reply of one web service call on the UI thread; httpget echoes the caller's flag.
 */
public interface HttpWebServiceCallBack {

	public void onServerDataAcquired(int api, a_2 result, boolean httpget);
}
