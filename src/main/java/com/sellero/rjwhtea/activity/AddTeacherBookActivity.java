/*
 * Adds a staff member. The form takes a position, a name, a sex from a pair of linked checkboxes,
 * a phone number and one class chosen from the cached class list. The position id and its name are
 * re-read from preferences in every onResume. Saving sends ADDTEACHER. On success it sends
 * GETTEACHER for the unit, and that reply replaces the local teacher table and closes the screen.
 * Both replies come through onServerDataAcquired, which branches on requestType.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.AddTeaClassInfoAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGeTeacher;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.database.DbDao;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTeacherBookActivity extends BaseActivity implements HttpWebServiceCallBack, View.OnClickListener {

	AddTeaClassInfoAdapter adapter;
	private List<ClassInfoElement> classList;
	boolean isBoy = true;

	private EditText teaParentName;
	private String gwId;
	private TextView teaSelectTv;
	CheckBox womanCb;
	CheckBox manCb;
	private EditText teaPhoneEt;
	private ListView classListView;
	/**
	 * Row index in classListView, and also the index into classList, because the adapter is filled
	 * from that same list. It defaults to 0, the first class.
	 */
	int currentSelected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_teacher_book);
		ap = (MyApplication)getApplication();
		classList = MyApplication.db.findAll(ClassInfoElement.class);
		setTitle();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so a position stored while TeacherNameListActivity was open is
		// used here. An empty id blocks saving, and an empty name leaves the label as laid out.
		gwId =spUtil.getStrPreferenceByParamName(this, "gwId");
		String gwmc = spUtil.getStrPreferenceByParamName(this, "gwMc");
		if (!StringUtils.isEmpty(gwmc)) {
			teaSelectTv.setText(gwmc);
		}
	}

	private void initView() {
		teaParentName = (EditText)findViewById(R.id.tea_parent_name);
		teaSelectTv = (TextView)findViewById(R.id.tea_select_tv);
		womanCb = (CheckBox)findViewById(R.id.woman_cb);
		manCb = (CheckBox)findViewById(R.id.man_cb);
		teaPhoneEt = (EditText)findViewById(R.id.tea_parent_phone);
		classListView = (ListView)findViewById(R.id.class_list_view);
		adapter = new AddTeaClassInfoAdapter(this);
		classListView.setAdapter(adapter);
		classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Updates both the index used for the bjid parameter and the adapter's highlight.
				// notifyDataSetChanged redraws the rows so the check mark moves.
				currentSelected = position;
				adapter.setCurrentChecked(position);
				adapter.notifyDataSetChanged();
			}
		});
		teaSelectTv.setOnClickListener(this);
		// As in the baby form, checking one box unchecks the other and unchecking checks the
		// other, so exactly one stays checked. The cross calls stop because setChecked notifies
		// only on a change.
		womanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {					
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					manCb.setChecked(false);
					isBoy = false;
				}else{
					manCb.setChecked(true);
					isBoy = true;
				}
			}
		});
		manCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					womanCb.setChecked(false);
					isBoy = true;
				}else{
					womanCb.setChecked(true);
					isBoy = false;
				}
			}
		});
		// The adapter rows follow classList order. For example, tapping the third row sets
		// currentSelected to 2, and classList.get(2)'s class id is sent.
		if (classList != null && !classList.isEmpty()) {
			adapter.appendToList(classList);
		}
	}

	private void setTitle() {
		setTitleText(AddTeacherBookActivity.this, "新增教工", "返回", "保存", true);
		setLeftClose(AddTeacherBookActivity.this);
		getLeftTV(AddTeacherBookActivity.this).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});;
		getRightTV(AddTeacherBookActivity.this).setOnClickListener(this);
	}

	@Override
	public void onServerDataAcquired(int requestType, HttpResult result, boolean isCache) {
		// The dialog is dismissed for every reply. GETTEACHER opens a new one through
		// doGetTeacherList.
		dismissLoadDialog();
		switch (requestType) {
		case NetConstant.ADDTEACHER:
			// No result code is set for the caller. Failures at either step show a fixed message,
			// not the server's.
			if (result.getResultCode() > 0) {
				//添加成功
				updateTeaDb();
			}else{
				showToast("添加失败！");
			}
			break;
		case NetConstant.GETTEACHER:
			ResGeTeacher resObj = (ResGeTeacher)result.getObj();
			// The teacher table is replaced only here, on a successful non-empty reply.
			if (result.getResultCode()>0&&resObj != null&&resObj.getTeacherinfo()!=null&&resObj.getTeacherinfo().size() != 0) {
				MyApplication.db.deleteAll(Teacher.class);
				DbDao.insertTeacherBook(resObj.getTeacherinfo(), MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
				showToast("添加成功！");
				finish();
			}else {
				showToast("添加失败！");
			}
			break;
		default:
			break;
		}
	}
	
	private void updateTeaDb() {
		doGetTeacherList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			// The checks run in this order: position, name, phone. The phone is checked only for
			// being empty; its length is not checked.
			if (StringUtils.isEmpty(gwId)) {
				showToast("请选择职位！");
				return;
			}
			String parentName = teaParentName.getText().toString();
			if (StringUtils.isEmpty(parentName)) {
				showToast("请输入姓名！");
				return;
			}
			String phone = teaPhoneEt.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				showToast("请输入手机号！");
				return;
			}
			doAddTeacher(parentName, phone);
			break;
		case R.id.tea_select_tv:
			// Request code 2. The chosen position is read back in onResume from the gwId and gwMc
			// preferences.
			startActivityForResult(new Intent(this, TeacherNameListActivity.class), 2);
			break;
		default:
			break;
		}
	}
	
	private void doAddTeacher(String name, String phone) {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		map.put("username", name);
		map.put("mobilephone", phone);
		map.put("usersex", isBoy ? "1" : "0");
		// The class id comes from the cached class at the selected row; with no cached class it is
		// empty.
		map.put("bjid", classList == null || classList.isEmpty() ? "" : classList.get(currentSelected).getClassid());
		map.put("gwid", gwId);
		HttpWebService.getDataFromServer(NetConstant.ADDTEACHER, map, true, this);
	}
	
	private void doGetTeacherList() {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		// Only the unit id is sent, and the reply replaces the whole teacher table, not just the
		// new entry.
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));	
		HttpWebService.getDataFromServer(NetConstant.GETTEACHER, map, true, this);
	}

	protected void setChirdrenViewCheck(int index) {}

}
