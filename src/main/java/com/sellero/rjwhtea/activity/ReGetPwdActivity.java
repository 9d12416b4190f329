/*
 * Runs a two-step password reset. Step one sends an SMS code to an 11-character phone number and
 * has the server confirm the code the user types. Step two posts a new password for that number.
 * Each click handler validates input, shows the loading dialog and fires a request with this
 * activity as callback; onServerDataAcquired dismisses the dialog and branches on the request's
 * type code. currentStep decides which layout setViewWithStep shows, and only a confirmed code
 * sets it to 2. The get-code button is driven by two countdowns: TimeCount, started on click, and
 * a Handler loop started once the server returns the code's expiry.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.jsonbean.ResSmsCodeBean;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 * 
 */
public class ReGetPwdActivity extends BaseActivity implements
		View.OnClickListener, HttpWebServiceCallBack {

	private LinearLayout step1RootView;
	private LinearLayout step2RootView;

	private TextView step1Flag, step1Tv;
	private TextView step2Flag, step2Tv;

	private EditText phoneNoEt, codeInputEt;
	Button getCodeBtn;
	private Button nextBtn;

	private EditText newPwdEt, confirmPwdEt;
	private Button saveBtn;

	/**
	 * 1 shows the phone and code layout, and any other value shows the new-password layout; only a
	 * successful code check sets it to 2.
	 */
	private int currentStep = 1;

	private TimeCount time;

	// 获取验证码倒计时
	boolean mStarted = false;
	/**
	 * Message code for the Handler's one-second countdown ticks, also used to remove pending
	 * ticks.
	 */
	private static final int TICK_WHAT = 3;
	/**
	 * Phone number from the last get-code press; the save request sends this value, not what the
	 * phone field holds at save time.
	 */
	private String currentPhone = null;

	/**
	 * While mStarted is true, each tick counts down by one, refreshes the button and posts the
	 * next tick a second later. On the tick that reaches zero, updateBtnTxt clears mStarted, so
	 * the tick posted right after it does nothing when it arrives and the loop ends.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mStarted) {
				countTime--;
				updateBtnTxt(countTime);
				sendMessageDelayed(Message.obtain(this, TICK_WHAT), 1000);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reg_pwd);
		currentStep = 1;
		initTitle();
		initView();
		// 60000 ms in total with a tick every 1000 ms, so the button counts whole seconds down
		// from about 60 until onFinish restores it.
		time = new TimeCount(this, 60000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown ticks and stops the timer, so neither touches the button after
		// the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		time.cancel();
	}

	private void initTitle() {
		setTitleText(this, "找回密码", true, false);
		setLeftClose(this);
	}

	private void initView() {
		step1RootView = (LinearLayout) findViewById(R.id.step_1);
		step2RootView = (LinearLayout) findViewById(R.id.step_2);

		step1Flag = (TextView) findViewById(R.id.tv_step_1_flag);
		step1Tv = (TextView) findViewById(R.id.tv_step_1);
		step2Flag = (TextView) findViewById(R.id.tv_step_2_flag);
		step2Tv = (TextView) findViewById(R.id.tv_step_2);

		phoneNoEt = (EditText) findViewById(R.id.et_phone_no);
		codeInputEt = (EditText) findViewById(R.id.et_code_input);
		getCodeBtn = (Button) findViewById(R.id.btn_get_code);
		nextBtn = (Button) findViewById(R.id.btn_next);

		newPwdEt = (EditText) findViewById(R.id.et_new_pwd_first);
		confirmPwdEt = (EditText) findViewById(R.id.et_confirm_new_pwd_second);
		saveBtn = (Button) findViewById(R.id.btn_save);

		getCodeBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		setViewWithStep();
	}

	/**
	 * Called only after mStarted has been set; it shows the starting value at once and schedules
	 * the first tick.
	 */
	private void setCountDownView() {
		if (mStarted) {
			updateBtnTxt(countTime);
			mHandler.sendMessageDelayed(Message.obtain(mHandler, TICK_WHAT),
					1000);
		}
	}

	/**
	 * Steps left in the Handler countdown, seeded from the server's expiry time and lowered by one
	 * each second.
	 */
	int countTime;

	/**
	 * At zero or below the countdown ends: the flag is cleared, queued ticks are removed, and the
	 * button becomes clickable with its original label. Otherwise the button shows the bare
	 * number.
	 */
	final void updateBtnTxt(int currTime) {
		if (currTime <= 0) {
			mStarted = false;
			mHandler.removeMessages(TICK_WHAT);
			getCodeBtn.setClickable(true);
			getCodeBtn.setText("获取验证码");
		} else {
			getCodeBtn.setText(String.valueOf(currTime));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			// 获取验证码
			String phone = phoneNoEt.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				showToast("请输入手机号！");
				return;
			}
			// Only the length is checked here; for example, a 10-digit entry stops with a toast.
			if (phone.length() != 11) {
				showToast("请输入正确的手机号！");
				return;
			}
			// Kept for the save step, whose request needs the number but whose layout has no phone
			// field.
			currentPhone = phone;
			doGetCode(phone);
			// The 60-second timer starts as soon as the request is sent, before the server has
			// replied.
			time.start();
			break;
		case R.id.btn_next:
			// @修改密码 第二步
			String phoneStr = phoneNoEt.getText().toString();
			String codeStr = codeInputEt.getText().toString();

			// Both fields only need to be non-empty; whether the code is right is left to the
			// server's confirm reply.
			if (StringUtils.isEmpty(phoneStr) || StringUtils.isEmpty(codeStr)) {
				showToast("请先获取验证码！");
				return;
			}
			goToStep2(phoneStr, codeStr);
			break;
		case R.id.btn_save:
			// @保存修改
			String newPwd = newPwdEt.getText().toString();
			String confirmNewPwd = confirmPwdEt.getText().toString();

			if (StringUtils.isEmpty(newPwd)) {
				showToast("请输入新密码！");
				return;
			}
			if (StringUtils.isEmpty(confirmNewPwd)) {
				showToast("请输入确认密码！");
				return;
			}
			// The comparison is exact, so "abc" and "abc " count as different.
			if (!confirmNewPwd.equals(newPwd)) {
				showToast("两次密码不一致！");
				return;
			}
			doModifyPwd(newPwd);
			break;
		default:
			break;
		}
	}

	private void goToStep2(String phone, String authCode) {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("code", authCode);
		map.put("version", "1");
		// bussinessType repeats the request's type code as a string, in the same way in all three
		// requests.
		map.put("bussinessType", String.valueOf(NetConstant.TYPE_CONFIRM_SMS_CODE));
		HttpWebService.getDataFromServer(NetConstant.TYPE_CONFIRM_SMS_CODE, map, true,
				this);
	}

	// 保存密码
	private void doModifyPwd(String newPwd) {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", currentPhone);
		map.put("newPwd", newPwd);
		map.put("version", "1");
		map.put("bussinessType", String.valueOf(NetConstant.TYPE_MODIFY_WORD));
		HttpWebService.getDataFromServer(NetConstant.TYPE_MODIFY_WORD, map, true, this);
	}

	/**
	 * 获取验证码 name:mobile required:true desc:接收短信消息的手机号码
	 * */
	private void doGetCode(String phone) {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("smsType", "2");
		map.put("version", "1");
		map.put("bussinessType", String.valueOf(NetConstant.TYPE_SMS_CODE));
		HttpWebService.getDataFromServer(NetConstant.TYPE_SMS_CODE, map, true, this);
	}

	@Override
	public void onServerDataAcquired(int typeCode, HttpResult netMsgResult,
			boolean isFromCache) {
		// Dismissed first so the dialog closes whatever the outcome.
		dismissLoadDialog();
		switch (typeCode) {
		case NetConstant.TYPE_SMS_CODE:
			ResSmsCodeBean bean = (ResSmsCodeBean) netMsgResult.getObj();
			// Success needs a positive result code and a parsed body. The expiry time must parse
			// as an int: "60" starts a 60-step countdown, and a non-numeric value makes
			// Integer.parseInt throw.
			if (netMsgResult.getResultCode() > 0 && bean != null) {
				countTime = Integer.parseInt(bean.getExpireTime());
				mStarted = true;
				// Keeps the button locked until updateBtnTxt or TimeCount makes it clickable
				// again.
				getCodeBtn.setClickable(false);
				setCountDownView();
			} else {
				mStarted = false;
				showToast(netMsgResult.getResultMsg());
			}
			break;
		case NetConstant.TYPE_CONFIRM_SMS_CODE:
			// Success moves to step 2 and redraws; failure stays on step 1 and shows the server
			// message only if one came back.
			if (netMsgResult.getResultCode() > 0) {
				currentStep = 2;
				setViewWithStep();
			} else {
				if (!StringUtils.isEmpty(netMsgResult.getResultMsg())) {
					showToast(netMsgResult.getResultMsg());
				}
			}
			break;
		case NetConstant.TYPE_MODIFY_WORD:
			if (netMsgResult.getResultCode() > 0) {
				// A successful save closes the screen; a failure leaves the inputs in place for
				// another try.
				finish();
			} else {
				if (!StringUtils.isEmpty(netMsgResult.getResultMsg())) {
					showToast(netMsgResult.getResultMsg());
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 设置步骤layout
	 */
	private void setViewWithStep() {
		// Toggles the two layouts and restyles the step markers. The active step gets the current
		// flag and text colour; step 2 shows as to-do while on step 1, and step 1 shows as done
		// while on step 2.
		if (currentStep == 1) {
			step1RootView.setVisibility(View.VISIBLE);
			step2RootView.setVisibility(View.GONE);

			step1Flag.setBackgroundResource(R.drawable.step_flag_current);
			step1Tv.setTextColor(getResources().getColor(R.color.step_text_current));

			step2Flag.setBackgroundResource(R.drawable.step_flag_normal);
			step2Tv.setTextColor(getResources().getColor(R.color.step_text_todo));
		} else {
			step1RootView.setVisibility(View.GONE);
			step2RootView.setVisibility(View.VISIBLE);

			step1Flag
					.setBackgroundResource(R.drawable.step_flag_normal);
			step1Tv.setTextColor(getResources().getColor(R.color.step_text_done));

			step2Flag.setBackgroundResource(R.drawable.step_flag_current);
			step2Tv.setTextColor(getResources().getColor(R.color.step_text_current));
		}

	}

}
