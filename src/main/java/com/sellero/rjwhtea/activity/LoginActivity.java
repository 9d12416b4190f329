/*
 * Signs a user in with account and password and accepts only accounts whose user type is "2". A
 * click sends the request through ApiRequest.doLogin, and the reply comes back to
 * onServerDataAcquired, because this activity is the HttpWebServiceCallBack. On success the
 * account details go to shared preferences, four local tables are cleared and refilled from the
 * response, a SaveLoginTask stores the account, and MainActivity replaces this screen. For any
 * other user type a toast is shown and the user stays here.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.SaveLoginTask;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.jsonbean.UserLoginBean;
import com.belnerel.dingdong.client.bean.localbean.BabyProfile;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.LocalAccountData;
import com.belnerel.dingdong.client.bean.localbean.SchoolInfo;
import com.belnerel.dingdong.client.bean.localbean.UserProfile;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

/**
 * @ClassName: LoginActivity
 * @Description:登录界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener,HttpWebServiceCallBack {
	/**
	 * account and password hold the text read at the last login click. insertLocalDb and the
	 * success branch use account from that moment, not the current field text.
	 */
	private EditText loginNameEt,passwordEt;
	private String account,password;
	Button loginBtn;
	private void initView(){
		loginNameEt = (EditText) findViewById(R.id.et_login_name);
		passwordEt = (EditText) findViewById(R.id.et_login_password);
		
		TextView tvForgetPassword = (TextView) findViewById(R.id.tv_login_forget);
		loginBtn = (Button) findViewById(R.id.tv_login);
		loginBtn.setOnClickListener(this);
		tvForgetPassword.setOnClickListener(this);
		
		// Both fields are filled from the values saved on the last teacher login (see
		// onServerDataAcquired); the password is no longer kept, so it stays empty. The watchers
		// are attached after this, so the prefilled text does not run them and the button keeps
		// its layout state until the first edit.
		loginNameEt.setText(spUtil.getStrPreferenceByParamName(this,"loginName"));
		passwordEt.setText(spUtil.getStrPreferenceByParamName(this,"loginPassword"));
		
		// Each watcher checks only its own field. Typing a password can therefore enable the
		// button while the name is empty, so onClick checks both fields again.
		loginNameEt.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				if(StringUtils.isEmpty(s.toString())){
					loginBtn.setBackgroundResource(R.drawable.gray_roundrect);
					loginBtn.setClickable(false);
				}else {
					loginBtn.setBackgroundResource(R.drawable.blue_roundrect);
					loginBtn.setClickable(true);
				}
				
			}
		});
		
		passwordEt.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				if(StringUtils.isEmpty(s.toString())){
					loginBtn.setBackgroundResource(R.drawable.gray_roundrect);
					loginBtn.setClickable(false);
				}else {
					loginBtn.setBackgroundResource(R.drawable.blue_roundrect);
					loginBtn.setClickable(true);
				}
				
			}
		});
	}
	
	/**
	 * Saves the account captured at the last login click, not values from the response, with an
	 * empty password. Only called after the teacher check passes.
	 */
	private void insertLocalDb(String accountType){
		LocalAccountData data = new LocalAccountData();
		data.setType(accountType);
		data.setAccount(account);
		data.setPassWord("");
		SaveLoginTask task = new SaveLoginTask();
		// The three strings go in the order type, account, password, so the password is always
		// saved as "".
		task.execute(data.getType(),data.getAccount(),data.getPassWord());
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.left_tv:
			finish();
			break;
		case R.id.tv_login://登录
			// The fields are copied into the members here, before validation, so a later response
			// uses the account that was actually sent.
			account = loginNameEt.getText().toString();
			password = passwordEt.getText().toString();
			// Only the first empty field gets a toast, checking the name before the password, and
			// no request is sent until both have text.
			if(StringUtils.isEmpty(account)){
				showToast("请输入用户名");
			}else if(StringUtils.isEmpty(password)){
				showToast("请输入密码");
			}else{
				// The load dialog is closed at the start of onServerDataAcquired for every service
				// code, including failure replies.
				showLoadDialog();
				ApiRequest.doLogin(account, password,this);
			}
			break;
		case R.id.tv_login_forget://重设密码
			startActivity(new Intent(LoginActivity.this,ReGetPwdActivity.class));
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// ap must be set before a response arrives, because onServerDataAcquired uses ap.db to
		// clear and save the local tables.
		ap = (MyApplication) getApplication();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field references are dropped once the screen is destroyed.
		loginNameEt = null;
		passwordEt = null;
	}
	@Override
	public void onServerDataAcquired(int serviceCode, HttpResult response, boolean isCache) {
		dismissLoadDialog();
		switch (serviceCode) {
			case NetConstant.USERLOGIN:
				UserLoginBean loginBean = (UserLoginBean) response.getObj();
				// Success needs a positive result code and a non-null bean. Any other reply takes
				// the error-toast branch below.
				if(response.getResultCode()>0&&loginBean!=null){
					if("2".equals(loginBean.getUserprofile().getUsertype())){//只能使用老师帐号登陆
						insertLocalDb(loginBean.getUserprofile().getUsertype());
						spUtil.setBoolPreference(this,"isAutoLogin_2",true);
						spUtil.setStrPreference(this,"loginName",account);
						spUtil.setStrPreference(this,"loginPassword","");
						spUtil.setStrPreference(this,"userid",loginBean.getUserprofile().getUserid());
						// Without school info an empty dwid is stored. Later screens send that
						// value as their dwid parameter.
						spUtil.setStrPreference(this,"dwid",loginBean.getSchoolinfo() != null ? loginBean.getSchoolinfo().getDwid() : "");
						spUtil.setStrPreference(this, "userPhone",loginBean.getUserprofile().getPhone());
						spUtil.setStrPreference(this, "userImage",loginBean.getUserprofile().getPicpath());
						spUtil.setStrPreference(this, "userChengwei",loginBean.getUserprofile().getYhcw());
						spUtil.setStrPreference(this, "userName",loginBean.getUserprofile().getUsername());
						// With several classes only the first one's id is stored. With none, or no
						// list, "0" is stored.
						if (loginBean.getClassinfo() != null && !loginBean.getClassinfo().isEmpty()) {
							spUtil.setStrPreference(this, "classid", loginBean.getClassinfo().get(0).getClassid());
						} else {
							spUtil.setStrPreference(this, "classid", "0");
						}
						//删除数据
						ap.db.deleteAll(SchoolInfo.class);
						ap.db.deleteAll(ClassInfoElement.class);
						ap.db.deleteAll(UserProfile.class);
						ap.db.deleteAll(BabyProfile.class);
						//保存数据
						if (loginBean.getSchoolinfo() != null) {
							ap.db.save(loginBean.getSchoolinfo());
						}
						if (loginBean.getUserprofile() != null) {
							ap.db.save(loginBean.getUserprofile());
						}
						if (loginBean.getBabyprofile() != null) {
							ap.db.save(loginBean.getBabyprofile());
						}
						if (loginBean.getClassinfo() != null) {
							// Every class element is saved to the database, even though only the
							// first class id went into preferences above.
							for (ClassInfoElement e : loginBean.getClassinfo()) {
								ap.db.save(e);
							}
						}
						startActivity(new Intent(LoginActivity.this,MainActivity.class));
						// finish runs after MainActivity is started, so pressing back from the
						// main screen does not return to login.
						finish();
					}else{
						showToast("请使用老师帐号登陆");
					}
				}else {
					// The server message is preferred. When it is empty, the numeric result code
					// is shown instead.
					if(!StringUtils.isEmpty(response.getResultMsg())){
						showToast(response.getResultMsg());
					}else {
						showToast(response.getResultCode());
					}
				}
				
				
				break;

			default:
				break;
		}
	}

}
