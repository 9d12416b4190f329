/*
 * Handles the push broadcast that OaNotifyActivity registers. When a push's custom content has
 * attr "101", it asks that activity's notice adapter to redraw its current rows without fetching
 * new ones. Pushes with no extra, no custom content, another attr, or arriving before the adapter
 * exists are ignored.
 */
package com.sellero.rjwhtea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.a.a.d.StringUtils;
import com.belnerel.dingdong.client.bean.localbean.PushMsg;

class PushMsgReceiver extends BroadcastReceiver {
	final OaNotifyActivity activity;

	PushMsgReceiver(OaNotifyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			PushMsg pushMsg = (PushMsg) intent.getSerializableExtra("pushMsg");
			if (pushMsg == null || pushMsg.getCustom_content() == null) {
				return;
			}
			String attr = pushMsg.getCustom_content().getAttr();
			if (!StringUtils.isEmpty(attr)) {
				if ("101".equals(attr)) {
					if (activity.adapter == null) {
						return;
					}
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
