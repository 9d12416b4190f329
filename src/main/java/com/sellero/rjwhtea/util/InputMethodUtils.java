/*
 * Shows or hides the soft keyboard for a view. The InputMethodManager comes from the first context
 * passed in and is cached in a static field for all later calls. status is passed through as the
 * flags argument.
 */
package com.sellero.rjwhtea.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @描述 输入法工具:控制手机软键盘
 * 
 */
public class InputMethodUtils {

	private static InputMethodManager inputMethodManager;

	/**
	 * 打开软键盘
	 */
	public static void showKeyboard(Context context, View edit, int status) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.showSoftInput(edit, status);
	}

	/**
	 * 关闭软键盘
	 */
	public static void hideKeyboard(Context context, View edit, int status) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Hiding uses the view's window token, so the view must be attached to a window.
		inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(),
				status);
	}

}
