/*
 * Wraps Toast display. The String overload shows nothing when StringUtils treats the message as
 * empty.
 */
package com.sellero.rjwhtea.util;

import android.content.Context;
import android.widget.Toast;

import com.a.a.d.StringUtils;

public class ToastUtil {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId + "", 10).show();
	}

	public static void showToast(Context context, String message) {
		if (!StringUtils.isEmpty(message)) {
			Toast.makeText(context, message, 10).show();
		}
	}
}
