/*
 * Drives one shared progress dialog through messages. START creates or reshows the dialog,
 * GETDATA_OK closes it and drops it, ERROR toasts obj and then drops the dialog, and UPDATEMSG
 * changes its text. getdataok only posts messages, so these changes happen in order on the
 * handler's thread.
 */
package com.sellero.rjwhtea.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sellero.rjwhtea.R;

public class MyHandle extends Handler {

	public static final int GETDATA_OK = 0;
	public static final int START = 1;
	public static final int ERROR = 2;
	public static final int UPDATEMSG = 3;// 修改对话框的内容
	private Context mContext;
	public MyProgressDialog dialog;
	public HandleListener handleListener;

	public MyHandle(Context context) {
		this.mContext = context;
	}

	public interface HandleListener {
		public void getdata_parsexml_ok(Object response);
	}

	public void getdataok(int what) {
		Message message = new Message();
		message.what = what;
		sendMessage(message);
	}

	/**
	 * title travels as obj. START uses it as the dialog text, and ERROR shows it as a toast.
	 */
	public void getdataok(int what, String title) {
		Message message = new Message();
		message.what = what;
		message.obj = title;
		sendMessage(message);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 数据获取完毕
		case GETDATA_OK:
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = null;
			break;

		case START:
			// An existing dialog is reused, and its text is set only when the dialog is created.
			if (dialog == null) {
				if (msg.obj != null) {
					dialog = new MyProgressDialog(mContext,
							R.style.transparentFrameWindowStyle);
					dialog.setMessage(msg.obj.toString());

				} else {
					dialog = new MyProgressDialog(mContext,
							R.style.transparentFrameWindowStyle);
				}

				dialog.show();
			} else if (!dialog.isShowing()) {
				dialog.show();
			}

			break;
		case ERROR:
			if (msg.obj != null) {
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = null;
			break;
		case UPDATEMSG:
			if (dialog != null) {
				// UPDATEMSG needs a non-null obj whenever a dialog exists.
				dialog.setMessage(msg.obj.toString());
			}
			break;
		}
	}

	/**
	 * The argument must implement HandleListener, or the cast throws ClassCastException.
	 */
	public void setHandleListener(Object listener) {
		this.handleListener = (HandleListener) listener;
	}

	/**
	 * Needs a live dialog, which means START must have been handled with no close message after
	 * it.
	 */
	public void setNotCancelable() {
		dialog.setCancelable(false);
	}
}
