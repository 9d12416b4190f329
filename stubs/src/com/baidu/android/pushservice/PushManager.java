// Stand-in for the Baidu Push SDK's PushManager: no push service here. It records whether push work was started, and
// deliverMessage hands a message to the app's PushMessageReceiver the way the push service would, while work is started.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	private static boolean working;

	public static void startWork(Context context, int loginType, String apiKey) {
		working = true;
	}

	public static void stopWork(Context context) {
		working = false;
	}

	public static boolean isPushEnabled(Context context) {
		return working;
	}

	public static void deliverMessage(Context context, String message) {
		if (!working) {
			return;
		}
		Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
