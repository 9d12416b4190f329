/*
 * Shows and edits the signed-in user's profile. onCreate loads the local UserProfile row for the
 * stored "userid" into userInfo, and initView fills the text views from it. Name and phone are
 * edited in a text dialog, sex in a radio dialog, birthday in a date picker and the profile text
 * in PersonDataProfileActivity; every edit goes through doUpdateMyData, which saves the type and
 * value in currentType and currentValue and posts them to the server. onServerDataAcquired reads
 * those two fields back to update the matching view, userInfo and the local database, so a second
 * edit sent before the reply would overwrite them. The head row opens MyHeaderModifyActivity and
 * the avatar is reloaded when it returns RESULT_OK.
 */
package com.sellero.rjwhtea.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.UserProfile;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我-个人资料
 */
public class PersonDataActivity extends BaseActivity implements OnClickListener,HttpWebServiceCallBack {
	/**
	 * Each call to showModifyDataDialog or showSexSelectDialog replaces these; the listeners
	 * inside read the fields, not local copies.
	 */
	Dialog modifyDialog;
	Dialog sexDialog;
	EditText modifyDataEt;
	
	private RoundImageView dataRimg;
	private TextView personDataName;
	private TextView personDataSex;
	private TextView personDataBirthday;
	private TextView personDataPhone;
	private TextView personDataProfile;
	
	/**
	 * Type code of the request in flight (0 name, 1 sex, 2 birthday, 3 phone, 4 profile);
	 * onServerDataAcquired uses it to decide which view and field to update.
	 */
	private int currentType;
	private String currentValue;
	
	/**
	 * Null when the local database has no row for the user; then onClick ignores every tap and
	 * initView leaves the views empty.
	 */
	UserProfile userInfo;
	
	/**
	 * Created in initView; gives the date picker's defaults and receives each picked date, so
	 * after a pick it holds that date instead of today.
	 */
	Calendar calendar ;

	private void initView(){
		
		calendar= Calendar.getInstance();

		dataRimg = (RoundImageView) findViewById(R.id.person_data_rimg);
		((RelativeLayout) findViewById(R.id.person_data_head_lay)).setOnClickListener(this);
		((Button) findViewById(R.id.person_data_quit_btn)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears the auto-login flag and calls AppManager's finishAllActivity, stops push
				// work, then opens LoginActivity.
				spUtil.setBoolPreference(PersonDataActivity.this, "isAutoLogin_2", false);
				com.d.AppManager.getAppManager().finishAllActivity();
				//退出中止推送服务
				PushManager.stopWork(PersonDataActivity.this);
				Intent intent = new Intent(PersonDataActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		
		personDataName = (TextView) findViewById(R.id.person_data_name);
		personDataSex = (TextView) findViewById(R.id.person_data_sex);
		personDataBirthday = (TextView) findViewById(R.id.person_data_birthday);
		personDataPhone = (TextView) findViewById(R.id.person_data_phone);
		personDataProfile = (TextView) findViewById(R.id.person_data_profile);
		
		RelativeLayout nameRL = (RelativeLayout) findViewById(R.id.person_data_name_lay);
		RelativeLayout sexRL = (RelativeLayout) findViewById(R.id.person_data_sex_lay);
		RelativeLayout birthRL = (RelativeLayout) findViewById(R.id.person_data_birthday_lay);
		RelativeLayout phoneRL = (RelativeLayout) findViewById(R.id.person_data_phone_lay);
		RelativeLayout profileRL = (RelativeLayout) findViewById(R.id.person_data_profile_lay);
		nameRL.setOnClickListener(this);
		sexRL.setOnClickListener(this);
		birthRL.setOnClickListener(this);
		phoneRL.setOnClickListener(this);
		profileRL.setOnClickListener(this);
		
		if(userInfo!=null){
			personDataName.setText(userInfo.getUsername());
			// Sex is kept as "1" for male; any other value, null included, shows the female label.
			personDataSex.setText("1".equals(userInfo.getSex())?"男":"女");
			personDataBirthday.setText(userInfo.getBirthday());
			personDataPhone.setText(userInfo.getPhone());
			personDataProfile.setText(userInfo.getProfile());
			// The avatar address is a fixed prefix plus the stored "userImage" path;
			// onActivityResult rebuilds it the same way.
			ImageLoader.getInstance().displayImage("http://resource.kindergarten.example/"+MyApplication.spUtil.getStrPreferenceByParamName(ap, "userImage"), dataRimg, MyApplication.bgOps);
		}
		
	}

	/**
	 * 展示修改性别的Dialog
	 */
	private void showSexSelectDialog() {
		// The dialog is shown before its window content is set, so its views are found through
		// window.findViewById.
		sexDialog = new Dialog(this);
		sexDialog.show();

		Window window = sexDialog.getWindow();
		window.setContentView(R.layout.dialog_edit_sex);
		window.setGravity(Gravity.CENTER);
		// 设置背景颜色
		window.setBackgroundDrawableResource(R.color.white);
		window.setTitleColor(getResources().getColor(R.color.black));
		
		window.setTitle("修改性别");
		RadioGroup radioGroup = (RadioGroup) window.findViewById(R.id.new_person_sex_radio);
		RadioButton maleRBtn = (RadioButton) window.findViewById(R.id.new_person_sex_male);
		RadioButton femaleRBtn = (RadioButton) window.findViewById(R.id.new_person_sex_female);
		if(userInfo!=null){
			if("1".equals(userInfo.getSex())){
				maleRBtn.setChecked(true);
				femaleRBtn.setChecked(false);
			}else{
				maleRBtn.setChecked(false);
				femaleRBtn.setChecked(true);
			}
		}
		// The listener is attached after the buttons are preset, so presetting does not send an
		// update.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A change closes the dialog and sends type 1 with the label text itself;
				// onServerDataAcquired turns "女" back into "0" and anything else into "1".
				sexDialog.dismiss();
				String value;
				if (checkedId == R.id.new_person_sex_male) {
					value = "男";
					doUpdateMyData(1, value);
				} else {
					value = "女";
					doUpdateMyData(1, value);
				}
			}
		});
	}
	
	/**
	 * Request code for PersonDataProfileActivity; 1 is used for the avatar screen.
	 */
	private final static int REQUESTCODE = 123; // 个人简介的请求码
	
	/**
	 * 展示生日Dialog
	 */
	private void showBirthSelectDialog() {
		// The birthday must read year-month-day with a 1-based month; each split part is parsed
		// with Integer.parseInt. A null or empty birthday passes zeros, which showDateDialog
		// replaces with the calendar's fields.
		if(userInfo.getBirthday() == null || userInfo.getBirthday().isEmpty())
			showDateDialog(0, 0, 0);
		else
			showDateDialog(Integer.parseInt(userInfo.getBirthday().split("-")[0]),
					Integer.parseInt(userInfo.getBirthday().split("-")[1]),Integer.parseInt(userInfo.getBirthday().split("-")[2]));
	}
	

	/**
	 * 修改个人资料
	 */
	protected void doUpdateMyData(int type,String value){
		// The loading dialog is closed in onServerDataAcquired when the reply comes in.
		showLoadDialog();
		// Saved for the reply, which carries only the api id and result.
		currentType = type;
		currentValue = value;
		Map<String, String> params = new HashMap<String, String>();
		// dwid and userid from the preferences name the record on the server.
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		// 0:用户名 1:性别 2:生日 3:手机 4:个人简介
		params.put("value", value);
		params.put("type", type + "");
		// The request is identified by SAVEUSERDATA, the same id that onServerDataAcquired
		// switches on.
		HttpWebService.getDataFromServer(NetConstant.SAVEUSERDATA, params, true, this);
	}
	
	
	/**
	 * 初始日期选择框
	 */
	public void showDateDialog(final int birthYear,final int birthMonth,final int birthDay) {
		// The picker reports a 0-based month, so it is compared with birthMonth - 1 and sent as
		// month + 1: index 2 and day 7 in year Y send "Y-3-7".
		DatePickerDialog datePicker = new DatePickerDialog(this, new OnDateSetListener() {// 创建日期监听器
					public void onDateSet(DatePicker view, int year, int month, int day) {
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, month);
						calendar.set(Calendar.DAY_OF_MONTH, day);
						///改变日期事件
						if(userInfo.getBirthday() == null 
								|| userInfo.getBirthday().isEmpty()
								|| birthYear != year
								|| birthMonth - 1 != month
								|| birthDay != day)
							doUpdateMyData(LocalConstant.TYPE_BIRTHDAY, year + "-"+(month+1)+"-" + day);
					}
				}
				
				// 月份从0开始，所以减1
				,birthYear == 0 ? calendar.get(Calendar.YEAR):birthYear, 
				birthMonth == 0 ? calendar.get(Calendar.MONTH):(birthMonth-1), 
				birthDay == 0 ? calendar.get(Calendar.DAY_OF_MONTH):birthDay);
		datePicker.show();
	}
	
	protected void showModifyDataDialog(final int type) {
		modifyDialog = new Dialog(this);
		modifyDialog.show();

		Window window = modifyDialog.getWindow();
		window.setContentView(R.layout.dialog_modify_album_name);
		window.setBackgroundDrawableResource(R.color.white);
		window.setTitleColor(getResources().getColor(R.color.black));
		window.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = window.getAttributes();
		// Widens the dialog to 90% of the screen width, e.g. 972 px on a 1080 px screen.
		lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);

		window.setAttributes(lp);

		modifyDataEt = (EditText) window.findViewById(R.id.modify_album_name_et);
		// Only the name and phone cases prefill the field and put the cursor at its end; the other
		// cases set just the title.
		switch (type) {
		case LocalConstant.TYPE_NAME:
			window.setTitle("修改用户名");
			// The name comes from the "userName" preference, which a successful name update
			// rewrites.
			modifyDataEt.setText(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userName"));
			modifyDataEt.setSelection(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userName").length());
			break;
		case 1:
			window.setTitle("修改性别");
			
			break;
		case LocalConstant.TYPE_BIRTHDAY:
			window.setTitle("修改生日");
			break;
		case 3:
			window.setTitle("修改手机");
			modifyDataEt.setText(userInfo.getPhone());
			modifyDataEt.setSelection(modifyDataEt.getText().length());
			break;
		case 4:
			window.setTitle("修改个人简介");
			break;
		case LocalConstant.TYPE_ADDRESS:
			window.setTitle("修改地址");
			break;
		default:
			break;
		}

		Button commitBtn = (Button) window.findViewById(R.id.modify_album_name_btn);
		commitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a toast and keeps the dialog open; otherwise the dialog closes
				// and the type it was opened with is sent.
				String modify = modifyDataEt.getText().toString();
				if (StringUtils.isEmpty(modify)) {
					showToast("请输入内容！");
					return;
				}
				modifyDialog.dismiss();
				doUpdateMyData(type, modify);
			}
		});

		modifyDataEt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Asks for the soft keyboard to stay shown while the field has focus.
					modifyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUESTCODE:
			if (resultCode == RESULT_OK) {
				// The profile screen returns the new text under "profile"; it is sent as type 4.
				doUpdateMyData(4, data.getExtras().getString("profile"));
			}
			break;
		case 1:
			if(resultCode == RESULT_OK){
				// The avatar is reloaded from the stored "userImage" path.
				ImageLoader.getInstance().displayImage("http://resource.kindergarten.example/"+MyApplication.spUtil.getStrPreferenceByParamName(ap, "userImage"), dataRimg, MyApplication.bgOps);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// No tap is handled without a local profile, so the cases below use userInfo without null
		// checks.
		if(userInfo!=null){
			switch (v.getId()) {
			case R.id.person_data_head_lay:
				startActivityForResult(new Intent(this,MyHeaderModifyActivity.class), 1);
				break;
			case R.id.person_data_name_lay:
				showModifyDataDialog(LocalConstant.TYPE_NAME);
				break;
			case R.id.person_data_sex_lay:
				// 编辑性别
				showSexSelectDialog();
				break;
			case R.id.person_data_birthday_lay:
				showBirthSelectDialog();
				break;
			case R.id.person_data_phone_lay:
				// 编辑手机
				showModifyDataDialog(3);
				break;
			case R.id.person_data_profile_lay:
				Intent intent = new Intent(this,PersonDataProfileActivity.class);
				Bundle bundle = new Bundle();
				// The current text is passed in so the profile screen can open with it.
				bundle.putString("profile", userInfo.getProfile());
				intent.putExtras(bundle);
				startActivityForResult(intent,REQUESTCODE);
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_data);

		setTitleText(this, "个人资料", "返回",null,true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The where clause is built from the stored userid; the first row that matches is used.
		List<UserProfile> list = MyApplication.db.findAllByWhere(UserProfile.class, "userid='"+spUtil.getStrPreferenceByParamName(ap, "userid")+"'");
		if(!list.isEmpty())
			userInfo = list.get(0);
		// Runs after userInfo is loaded, since it fills the views from it.
		initView();
	}
	@Override
	public void onServerDataAcquired(int api, HttpResult response,
			boolean isHistory) {
		// The loading dialog is closed for any reply, before the result is checked.
		dismissLoadDialog();
		switch (api) {
		case NetConstant.SAVEUSERDATA:
			//修改个人资料结果
			if(response.getResultCode() > 0){
				showToast("修改成功");
				switch (currentType) {
				case LocalConstant.TYPE_NAME:
					personDataName.setText(currentValue);
					userInfo.setUsername(currentValue);
					// The name is also written to "userName" so the name dialog prefills it next
					// time.
					spUtil.setStrPreference(ap, "userName", currentValue);
					break;
				case 1:
					personDataSex.setText(currentValue);
					userInfo.setSex("女".equals(currentValue)?"0":"1");
					break;
				case LocalConstant.TYPE_BIRTHDAY:
					personDataBirthday.setText(currentValue);
					userInfo.setBirthday(currentValue);
					break;
				case 3:
					personDataPhone.setText(currentValue);
					userInfo.setPhone(currentValue);
					break;
				case 4:
					personDataProfile.setText(currentValue);
					userInfo.setProfile(currentValue);
					break;
				default:
					break;
				}
				
				MyApplication.db.update(userInfo);
			}else
				showToast(response.getResultMsg());
			break;
		default:
			break;
		}
		MyApplication.db.update(userInfo);
	}
	
}
