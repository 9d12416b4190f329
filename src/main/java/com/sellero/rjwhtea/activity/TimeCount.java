/*
 * CountDownTimer that drives the get-code button of ReGetPwdActivity: each tick locks the button
 * and shows the whole seconds left, and finishing unlocks it and restores the label.
 */
package com.sellero.rjwhtea.activity;

import android.os.CountDownTimer;

class TimeCount extends CountDownTimer {

	final ReGetPwdActivity activity;

	public TimeCount(ReGetPwdActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.activity = activity;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		activity.getCodeBtn.setText("获取验证码");
		activity.getCodeBtn.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		activity.getCodeBtn.setClickable(false);
		// Integer division drops the remainder, so 59400 ms shows "59秒".
		activity.getCodeBtn.setText(millisUntilFinished / 1000 + "秒");
	}
}
