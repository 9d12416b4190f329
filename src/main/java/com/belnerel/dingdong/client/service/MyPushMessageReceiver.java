/*
 * Parses each push message's JSON into a PushMsg and rebroadcasts it to any receivers registered
 * for the push action; customContentString is ignored.
 */
package com.belnerel.dingdong.client.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.belnerel.dingdong.client.bean.localbean.PushMsg;
import com.belnerel.dingdong.client.constant.LocalConstant;

/**
 * Hands each push message on to the open screens as a PushMsg under "pushMsg".
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		PushMsg pushMsg = JSON.parseObject(message, PushMsg.class);
		Intent intent = new Intent(LocalConstant.BROADCAST_ACTION_PUSH_MSG_RECEIVERED);
		// PushMsg must be Serializable or Parcelable for this extra to compile.
		intent.putExtra("pushMsg", pushMsg);
		context.sendBroadcast(intent);
	}
}
