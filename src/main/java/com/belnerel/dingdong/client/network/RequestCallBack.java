/*
 * Base callback that closes the loading dialog and then routes a reply by the sign of its result
 * code.
 */
package com.belnerel.dingdong.client.network;

import android.content.Context;

import com.a.a.c.HttpResult;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.activity.BaseActivity;
import com.sellero.rjwhtea.util.ToastUtil;

/**
 * Hands a successful reply's object to handleResultObj, and toasts the error message otherwise.
 */
public abstract class RequestCallBack implements HttpWebServiceCallBack {

	private Context context;

	/**
	 * Without a context the application object is used; it is not a BaseActivity, so no loading
	 * dialog is closed.
	 */
	public RequestCallBack() {
		this(MyApplication.app);
	}

	public RequestCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void onServerDataAcquired(int api, HttpResult result, boolean httpget) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).dismissLoadDialog();
		}
		// A positive code carries a result for handleResultObj. A negative code toasts
		// getToastNetworkErrorMsg, and zero toasts getToastErrorMsg, which subclasses override to
		// supply text.
		if (result.getResultCode() > 0) {
			handleResultObj(result.getObj());
		} else if (result.getResultCode() < 0) {
			ToastUtil.showToast(context, getToastNetworkErrorMsg());
		} else {
			ToastUtil.showToast(context, getToastErrorMsg());
		}
	}

	protected abstract void handleResultObj(Object obj);

	protected String getToastErrorMsg() {
		return null;
	}

	protected String getToastNetworkErrorMsg() {
		return "网络连接失败，请稍后重试";
	}
}
