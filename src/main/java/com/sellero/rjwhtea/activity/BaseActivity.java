/*
 * Every screen extends this class. onCreate fills ap and spUtil and registers the activity with
 * AppManager, and onDestroy unregisters it, so subclasses must call super.onCreate before they use
 * ap. The title helpers look up fixed ids, so they work only after the subclass has set a layout
 * that contains them. A single loading dialog is created on first use and reused after that.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.d.AppManager;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.InputMethodUtils;
import com.sellero.rjwhtea.util.MyProgressDialog;
import com.sellero.rjwhtea.util.SpUtil;
import com.sellero.rjwhtea.util.ToastUtil;

/**
 * Base of the app's screens: the title bar helpers, toasts, the loading dialog and the soft keyboard.
 */
public class BaseActivity extends FragmentActivity {

	public MyApplication ap;
	public SpUtil spUtil;
	private MyProgressDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ap = (MyApplication) getApplication();
		spUtil = MyApplication.spUtil;
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a visible dialog from outliving its activity's window.
		dismissLoadDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public void setTitleText(Activity act, String title, String left, String right, boolean showLeftImg) {
		((TextView) act.findViewById(R.id.title_tv)).setText(title);
		setText(getLeftTV(act), left);
		setText(getRightTV(act), right);
		act.findViewById(R.id.left_img).setVisibility(showLeftImg ? View.VISIBLE : View.GONE);
	}

	public void setTitleText(Activity act, String title, boolean showLeft, boolean showRight) {
		((TextView) act.findViewById(R.id.title_tv)).setText(title);
		act.findViewById(R.id.left_img).setVisibility(showLeft ? View.VISIBLE : View.GONE);
		getRightIV(act).setVisibility(showRight ? View.VISIBLE : View.GONE);
	}

	private void setText(TextView view, String text) {
		view.setText(text);
		// Empty or null text hides the title button, so a screen passes null or empty to drop that
		// button.
		view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setLeftClose(final Activity act) {
		View left = act.findViewById(R.id.left_img);
		// Forces the back image visible even when setTitleText has just hidden it.
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
	}

	public void setLeftTvClose(final Activity act) {
		getLeftTV(act).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
	}

	public TextView getLeftTV(Activity act) {
		return (TextView) act.findViewById(R.id.left_tv);
	}

	public TextView getRightTV(Activity act) {
		return (TextView) act.findViewById(R.id.right_text);
	}

	public ImageView getRightIV(Activity act) {
		return (ImageView) act.findViewById(R.id.right_img);
	}

	public void setTitleImgVisible(Activity act, int leftImageRes, int rightImageRes) {
		setImage((ImageView) act.findViewById(R.id.left_img), leftImageRes);
		setImage(getRightIV(act), rightImageRes);
		// A right image replaces the right text; 0 for either side hides that image.
		if (rightImageRes != 0) {
			getRightTV(act).setVisibility(View.GONE);
		}
	}

	private void setImage(ImageView view, int res) {
		if (res == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setImageResource(res);
			view.setVisibility(View.VISIBLE);
		}
	}

	public void showToast(String msg) {
		ToastUtil.showToast(this, msg);
	}

	public void showToast(int code) {
		ToastUtil.showToast(this, code);
	}

	public void showToast(Context context, String msg) {
		ToastUtil.showToast(context, msg);
	}

	public void showLoadDialog() {
		// Created once, so repeated calls show the same dialog. A finishing activity is skipped
		// because its window may already be going away.
		if (loadDialog == null) {
			loadDialog = new MyProgressDialog(this, "加载中...");
		}
		if (!isFinishing()) {
			loadDialog.show();
		}
	}

	public void dismissLoadDialog() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	public void hideSoftInputView() {
		View focus = getCurrentFocus();
		// With nothing focused there is no window token, so nothing is hidden.
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public void showInputMethodWindow(View edit) {
		edit.requestFocus();
		// Focus is requested first, so the keyboard has a view to attach to.
		InputMethodUtils.showKeyboard(this, edit, 0);
	}

	public void hideInputMethodWindow(View edit) {
		InputMethodUtils.hideKeyboard(this, edit, 0);
	}
}
