/*
 * Sends a message to the principal's mailbox. onCreate reads dwid, userid and the class id from
 * stored preferences and wires the title and send button. The checkbox keeps sfnm at "1" when
 * checked and "0" when not. Sending requires non-empty content and passes all five values to
 * ApiRequest.sendEmail with this activity as callback; the SENDEMAIL reply decides whether the
 * screen closes.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

/**
 * 园长信箱
 */
public class SendEmailToMasterActivity extends BaseActivity implements
		View.OnClickListener, HttpWebServiceCallBack {

	/** 输入信件内容 */
	private EditText emailMasterEt;
	/** 发送给原来班主任 */
	private CheckBox emailCB;
	/** 发邮件按钮 */
	private Button emailBtn;

	/** dwid */
	private String dwid;
	/** userid */
	private String userid;
	/** 班级id */
	private String bjid;

	/**
	 * Flag sent with the message: "1" while the checkbox is checked, "0" otherwise.
	 */
	String sfnm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_send_emai_master);

		dwid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid");
		userid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid");
		bjid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "classid");

		setTitleText(this, "园长信箱", "返回", null, true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		emailMasterEt = (EditText) findViewById(R.id.et_email_to_master);
		emailCB = (CheckBox) findViewById(R.id.cb_send_origin);
		emailBtn = (Button) findViewById(R.id.btn_send_email_master);

		emailBtn.setOnClickListener(this);

		// The listener fires only on later changes, so the starting state is copied here once.
		if (emailCB.isChecked()) {
			sfnm = "1";
		} else {
			sfnm = "0";
		}

		emailCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sfnm = "1";
				} else {
					sfnm = "0";
				}
			}
		});
	}

	/**
	 * @方法: sendEmail
	 * @描述: 发送邮件
	 */
	private void sendEmail() {
		String content = emailMasterEt.getText().toString();
		if (StringUtils.isEmpty(content)) {
			showToast("请输入发送内容！");
			return;
		} else {
			// Sends the ids read in onCreate together with the flag value at the moment of the
			// press.
			ApiRequest.sendEmail(dwid, userid, content, sfnm, bjid, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_email_master:
			// RESULT_OK is set before the content check, so it stays set even when an empty
			// message stops the send.
			setResult(Activity.RESULT_OK);
			sendEmail();
			break;

		default:
			break;
		}
	}

	@Override
	public void onServerDataAcquired(int typeCode, HttpResult netMsgResult,
			boolean isFromCache) {
		switch (typeCode) {
		case NetConstant.SENDEMAIL:
			// On success a toast shows and the screen closes. On failure the server message is
			// shown, or the raw result code when no message came back.
			if (netMsgResult.getResultCode() > 0) {
				showToast("发送成功！");
				finish();
			} else {
				if (!StringUtils.isEmpty(netMsgResult.getResultMsg())) {
					showToast(netMsgResult.getResultMsg());
				} else {
					showToast(netMsgResult.getResultCode());
				}
			}

			break;

		default:
			break;
		}
	}

}
