/*
 * Screen for composing a notice or an activity and sending it to a set of students through request
 * id 13. On creation the recipients default to the ids of every student stored locally for the
 * saved userid. The picker screen replaces them when it returns result code 321. Two checkboxes
 * act as an exclusive pair that chooses the message type, and only the activity type shows a
 * sign-up option. A successful reply sets RESULT_OK and closes the screen.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.database.DbDao;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送新通知
 */
public class OaCreateNotifyActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack {

	private TextView				centerleftTv, centerTitleTv;
	RelativeLayout					requestRoot;
	CheckBox						titleActiveCb, titleNotifyCb;
	private CheckBox				requestCb;
	private EditText				titleEt, contentEt;

	/**
	 * allSelectedIds is a comma-separated list of student ids sent as "receiveid". It stays null
	 * until parseIntent finds students or the picker returns ids.
	 */
	private String					allSelectedIds, allSelectedNames;
	private AlertDialog				picAddBottomDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_createnotify);

		parseIntent();
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitleText(this, "通知", "返回", "发送", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSendNotify();
			}
		});
	}

	private void initView() {
		requestRoot = (RelativeLayout) findViewById(R.id.create_notify_init_root);
		centerTitleTv = (TextView) findViewById(R.id.create_notify_header_tv);
		centerleftTv = (TextView) findViewById(R.id.create_notify_header_tv2);
		((ImageView) findViewById(R.id.create_notify_header_iv)).setOnClickListener(this);
		centerTitleTv.setOnClickListener(this);
		((ImageButton) findViewById(R.id.create_notify_image_btn)).setOnClickListener(this);

		// The sign-up section starts hidden and is shown only while the activity checkbox is
		// checked.
		requestRoot.setVisibility(View.GONE);
		titleNotifyCb = (CheckBox) findViewById(R.id.create_notify_check);
		// This listener reads titleActiveCb, which is assigned further down; that works because
		// the listener only runs when the user toggles the box.
		titleNotifyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean notifyChecked) {
				// The two listeners call each other but settle. Checking notify unchecks active,
				// and active's listener then sets notify to true. Notify is already true, so
				// CompoundButton fires no further callback and exactly one box stays checked.
				if (notifyChecked) {
					titleActiveCb.setChecked(false);
					requestRoot.setVisibility(View.GONE);
				} else {
					titleActiveCb.setChecked(true);
					requestRoot.setVisibility(View.VISIBLE);
				}
			}
		});
		titleActiveCb = (CheckBox) findViewById(R.id.create_notify_check2);
		titleActiveCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean activeChecked) {
				if (activeChecked) {
					requestRoot.setVisibility(View.VISIBLE);
					titleNotifyCb.setChecked(false);
				} else {
					requestRoot.setVisibility(View.GONE);
					titleNotifyCb.setChecked(true);
				}
			}
		});

		titleEt = (EditText) findViewById(R.id.create_notify_edittext);
		contentEt = (EditText) findViewById(R.id.create_notify_edittext2);
		requestCb = (CheckBox) findViewById(R.id.create_notify_init_checkBox);
	}

	private void parseIntent() {
		// Loads the student list for the saved userid, passing null as the second argument.
		List<Student> studentList = DbDao.queryStudentListBook(MyApplication.spUtil.getStrPreferenceByParamName(ap,
				"userid"), null);
		List<String> studentIdList = new ArrayList<String>();
		if (studentList != null && studentList.size() > 0) {
			for (Student student : studentList) {
				studentIdList.add(student.getStuid());
			}
		}

		// Joins the ids with commas and skips the separator after the last one, so ids 101 and 102
		// become "101,102". With no students the field stays null, and sending is blocked until
		// the picker supplies ids.
		if (!studentIdList.isEmpty()) {
			StringBuilder idsb = new StringBuilder();
			for (int i = 0; i < studentIdList.size(); i++) {
				String id = studentIdList.get(i);
				idsb.append(id);
				if (i != studentIdList.size() - 1) {
					idsb.append(",");
				}
			}

			allSelectedIds = idsb.toString();
		}

	}

	private void showPicAddDialog() {
		// The custom content is set on the window after show(), so the bottom-aligned, full-width
		// layout replaces the default alert content.
		picAddBottomDialog = new AlertDialog.Builder(this).create();
		picAddBottomDialog.show();
		Window window = picAddBottomDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setContentView(R.layout.pic_normal_add_bottom_dialog_view);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 设置宽高
		TextView takePhoto = (TextView) window.findViewById(R.id.pic_normal_addpic_bottomdialog_take_photo_tv);
		TextView getfrompic = (TextView) window.findViewById(R.id.pic_normal_addpic_bottomdialog_take_fromerxiangce_tv);
		TextView cancelTv = (TextView) window.findViewById(R.id.pic_normal_addpic_bottomdialog_cancel_tv);
		takePhoto.setOnClickListener(this);
		getfrompic.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	protected void doSendNotify() {
		String title = titleEt.getText().toString();
		String content = contentEt.getText().toString();
		// Checks run in order: title, then content, then recipients. The first failure shows a
		// toast and returns before the loading dialog appears.
		if (StringUtils.isEmpty(title)) {
			showToast("请输入标题！");
			return;
		} else if (StringUtils.isEmpty(content)) {
			showToast("请输入内容！");
			return;
		} else if (StringUtils.isEmpty(allSelectedIds)) {
			showToast("请选择接受对象！");
			return;
		}

		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		map.put("title", title);
		map.put("content", content);
		map.put("receiveid", allSelectedIds);
		// ctype is "1" for an activity and "0" for a notice. The signup flag is sent only for
		// activities.
		map.put("ctype", titleActiveCb.isChecked() ? "1" : "0");
		if (titleActiveCb.isChecked()) {
			map.put("signup", requestCb.isChecked() ? "1" : "0");
		}
		// Id 13 is the value matched in onServerDataAcquired.
		HttpWebService.getDataFromServer(13, map, true, this);
	}

	@Override
	public void onServerDataAcquired(int jkid, HttpResult infoObj, boolean isDataFromCache) {
		// The loading dialog is dismissed for any reply. If the result code is not positive, the
		// screen stays open with its inputs intact.
		dismissLoadDialog();
		switch (jkid) {
		case 13:
			if (infoObj.getResultCode() > 0) {
				showToast("发送成功！");
				setResult(Activity.RESULT_OK);
				OaCreateNotifyActivity.this.finish();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Only result code 321 with data updates the recipients; the request code is not
			// checked.
			if (resultCode == 321) {
				allSelectedIds = data.getStringExtra("allIds");
				allSelectedNames = data.getStringExtra("allNames");
				// When everything is selected, the header shows a whole-class label instead of the
				// list of names.
				boolean isAll = data.getBooleanExtra("aLlSelect", false);
				if (isAll) {
					centerTitleTv.setText("全班发送");
				} else {
					centerTitleTv.setText(allSelectedNames);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Both the header text and its image open the recipient picker with request code 123.
		case R.id.create_notify_header_tv:
		case R.id.create_notify_header_iv:
			Intent intent = new Intent(OaCreateNotifyActivity.this, SendTargetActivity.class);
			startActivityForResult(intent, 123);
			break;
		case R.id.create_notify_image_btn:
			showPicAddDialog();
			break;

		default:
			break;
		}

	}
}
