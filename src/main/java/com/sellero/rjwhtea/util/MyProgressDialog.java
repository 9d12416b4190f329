/*
 * Modal loading dialog that shows one message line in a centered window. setCancelable(false)
 * stops the default cancel, so a back-key press closes it only through the key listener. dismiss
 * drops any exception thrown while closing.
 */
package com.sellero.rjwhtea.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.sellero.rjwhtea.R;

public class MyProgressDialog extends Dialog{
	
	private Context mContext;
	private TextView mMessage;
	
	public MyProgressDialog(Context context, String message) {
		// Delegates to the theme constructor, which must run first because it sets the content
		// view that mMessage is found in.
		this(context, R.style.loading_dialog);
		setMessage(message);
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		setContentView(R.layout.progress_dialog);
		mMessage = (TextView)findViewById(R.id.tv_message);
		Window win = getWindow();
		setCancelable(false);
		win.getAttributes().gravity = Gravity.CENTER;
		setOnKeyListener(onKeyListener);
	}
	@Override
	public void dismiss() {
		try {
			// Any exception thrown while closing is dropped, so callers can dismiss without
			// checking the dialog's state first.
			super.dismiss();
		} catch (Exception e) {
		}
	}
	
	public void setMessage(String msg){
		mMessage.setText(msg);
	}
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			//处理返回键 关闭DIALOG
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
				MyProgressDialog.this.dismiss();
			}
			// Returning false leaves the key event unconsumed, even after the dialog has been
			// dismissed.
			return false;
		}
	};

}
