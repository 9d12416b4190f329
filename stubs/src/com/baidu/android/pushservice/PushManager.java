// Stand-in for the Baidu Push SDK's PushManager: no push service here, it only records whether push work was started.
package com.baidu.android.pushservice;

import android.content.Context;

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
}
