/*
 * Lets the user change their password from a form with the old password, a new one and a
 * confirmation. The title's right-hand text calls doModifyPwd, which reads the three fields and
 * calls ApiRequest.updatePwd with the old and new values. It only does this when every field is
 * filled and both new entries match. onCreate runs initView before any click can reach
 * doModifyPwd, so the EditText fields are always set.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.network.ApiRequest;

public class ModifyPwdActivity extends BaseActivity {
	
	private void initTitle(){
		setTitleText(this, "修改密码", "返回", "保存", true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		getRightTV(this).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				doModifyPwd();
			}
		});
	}
	
	private EditText oldPwd,newPwd,confirmPwd;
	private void initView(){
		oldPwd = (EditText) findViewById(R.id.et_setting_password_old);
		newPwd = (EditText) findViewById(R.id.et_setting_password_new);
		confirmPwd = (EditText) findViewById(R.id.et_setting_password_confirm);
	}
	
	protected void doModifyPwd(){
		String oldPwdStr = oldPwd.getText().toString();
		String newPwdStr = newPwd.getText().toString();
		String confirmPwdStr = confirmPwd.getText().toString();
		
		// Checks run in order and only the first failing one shows a toast.
		if(StringUtils.isEmpty(oldPwdStr)){
			showToast("请输入旧密码！");
		}else if(StringUtils.isEmpty(newPwdStr)){
			showToast("请输入新密码！");
		}else if(StringUtils.isEmpty(confirmPwdStr)){
			showToast("请输入确认密码！");
		}else if(!newPwdStr.equals(confirmPwdStr)){
			showToast("两次密码不一致！");
		}else {
			ApiRequest.updatePwd(ModifyPwdActivity.this, oldPwdStr, newPwdStr);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initTitle();
		initView();
	}
}
