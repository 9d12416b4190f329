/*
 * Adds a parent contact for a student. The form takes a relationship, a name, a sex chosen by a
 * pair of linked checkboxes, and an 11-character phone number. Saving sends an ADDSTUDENT request.
 * On success it sends a GETSTUDENTLIST request, and that reply rebuilds the local class, student
 * and family tables before the screen closes. Both requests come back through the one
 * onServerDataAcquired, which picks the branch by requestType. The relationship is not kept from
 * the picker's result but re-read from the callName preference in every onResume.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetStudentList;
import com.belnerel.dingdong.client.bean.localbean.ClassBean;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.database.DbDao;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBabyBookActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack {

	/**
	 * Returned to the caller as soon as ADDSTUDENT succeeds, even if the later list refresh fails
	 * and the screen stays open.
	 */
	private static final int RESULTCODE = 666;
	private MyApplication ap;
	private List<ClassInfoElement> classList;
	private TextView callNameTV;
	private EditText parentNameET;
	CheckBox womanCB ;
	CheckBox manCB ;
	private EditText phoneET;
	private TextView className;
	/**
	 * Starts true to match the man box. The checkbox listeners keep it in step with whichever box
	 * is checked.
	 */
	boolean isBoy = true;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_baby_profile);
		ap = (MyApplication)getApplication();
		classList = MyApplication.db.findAll(ClassInfoElement.class);
		setTitle();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so the label updates when the relationship picker returns. A value
		// of 0 means nothing has been chosen yet, and saving is blocked.
		type =spUtil.getIntPreferenceByParamName(this, "callName");
		callNameTV.setText(getTitleFromType());	
	}

	private void initView() {
		callNameTV = (TextView)findViewById(R.id.call_name);
		callNameTV.setOnClickListener(this);
		parentNameET = (EditText)findViewById(R.id.parent_name);
		womanCB = (CheckBox)findViewById(R.id.woman);
		manCB = (CheckBox)findViewById(R.id.man);
		phoneET = (EditText)findViewById(R.id.parent_phone);
		className = (TextView)findViewById(R.id.child_class);
		if (classList != null && !classList.isEmpty()) {
			// Shows only the first cached class. The request itself takes the class id from the
			// classid preference, not from this list.
			className.setText(classList.get(0).getClassname());
		}
		// Checking one box unchecks the other, and unchecking one checks the other, so after each
		// tap exactly one stays checked. setChecked notifies only on a real change, so the cross
		// calls stop after one round.
		womanCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {					
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					manCB.setChecked(false);
					isBoy = false;
				}else{
					manCB.setChecked(true);
					isBoy = true;
				}
			}
		});
		manCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					womanCB.setChecked(false);
					isBoy = true;
				}else{
					womanCB.setChecked(true);
					isBoy = false;
				}
			}
		});
	}

	private void setTitle() {
		setTitleText(AddBabyBookActivity.this, "新增宝宝", "返回", "保存", true);
		setLeftClose(AddBabyBookActivity.this);
		getLeftTV(AddBabyBookActivity.this).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		getRightTV(AddBabyBookActivity.this).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			// The checks run in this order: relationship, name, phone present, then phone length.
			// Only the length is checked, so a 10-character entry is rejected and any 11
			// characters pass.
			if (type == 0) {
				showToast("请选择称谓！");
				return;
			}
			String parentName = parentNameET.getText().toString();
			if (StringUtils.isEmpty(parentName)) {
				showToast("请输入姓名！");
				return;
			}
			String phone = phoneET.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				showToast("请输入手机号！");
				return;
			}
			if (phone.length() != 11) {
				showToast("请输入正确的手机号！");
				return;
			}
			doAddStudent(parentName, phone);
			break;
		case R.id.call_name:
			 // Request code 1. The chosen value is picked up in onResume from preferences.
			 startActivityForResult(new Intent(this, ParentCallNameActivity.class), 1);
			break;
		default:
			break;
		}
	}
	
	private void doAddStudent(String parentName, String phone) {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		// Maps picker types 1 to 7 to server codes 0 to 6. For example, type 1 (mother) sends "0"
		// and type 7 sends "6". The type==0 branch cannot occur here because onClick blocks it.
		map.put("title", type == 0 ? "0" : String.valueOf(type - 1));
		map.put("username", parentName);
		map.put("mobilephone", phone);
		// "1" when the man box is checked, "0" when the woman box is.
		map.put("usersex", isBoy ? "1" : "0");
		map.put("bjid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "classid"));
		HttpWebService.getDataFromServer(NetConstant.ADDSTUDENT, map, true, this);
	}
	
	private void doGetStudentList() {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", spUtil.getStrPreferenceByParamName(this, "dwid"));
		map.put("userid", spUtil.getStrPreferenceByParamName(this, "userid"));
		map.put("bjid", spUtil.getStrPreferenceByParamName(this, "classid"));	
		HttpWebService.getDataFromServer(NetConstant.GETSTUDENTLIST, map, true, this);
	}

	@Override
	public void onServerDataAcquired(int requestType, HttpResult result, boolean isCache) {
		// The dialog is dismissed for every reply. The follow-up list request opens its own.
		dismissLoadDialog();
		switch (requestType) {
		case NetConstant.ADDSTUDENT:
			if (result.getResultCode() > 0) {
				//添加成功
				setResult(RESULTCODE);
				// The result code is set before the refresh, so the caller is told of the addition
				// even if the refresh fails.
				updateBabyDb();
			}else{
				showToast(result.getResultMsg());
			}
			break;
		case NetConstant.GETSTUDENTLIST:
			ResGetStudentList resObj = (ResGetStudentList)result.getObj();
			// The three tables are cleared and rebuilt only for a successful reply with a
			// non-empty class list, and only then does the screen close. Any other reply shows the
			// server message and keeps the form open.
			if (result.getResultCode()>0&&resObj != null&&resObj.getClasslist()!= null&&resObj.getClasslist().size() != 0) {
				MyApplication.db.deleteAll(ClassBean.class);
				MyApplication.db.deleteAll(Student.class);
				MyApplication.db.deleteAll(StuFamily.class);
				DbDao.insertClassStudentBook(resObj.getClasslist(), spUtil.getStrPreferenceByParamName(this, "userid"));
				showToast("添加成功！");
				finish();
			}else {
				showToast(result.getResultMsg());
			}
			break;
		default:
			break;
		}
	}
	
	private void updateBabyDb() {
		doGetStudentList();
	}
	
	/**
	 * Turns type 0 to 7 into the label shown in callNameTV. Any other value returns null.
	 */
	private String getTitleFromType(){
		String  title = null;
		switch (type) {
		case 0:
			title = "TA和宝宝关系";
			break;
		case 1:
			title = "妈妈";
			break;
		case 2:
			title = "爸爸";
			break;
		case 3:
			title = "爷爷";
			break;
		case 4:
			title = "奶奶";
			break;
		case 5:
			title = "姥爷";
			break;
		case 6:
			title = "姥姥";
			break;
		case 7:
			title = "亲属";
			break;
		default:
			break;
		}
		return title;
	}
}
