/*
 * Shows one address-book entry, read from the local FinalDb tables by id, with the baby or the
 * teacher section hidden depending on isTeacher. Deleting runs a chain: a confirm dialog, the
 * delete request, then a fresh download of the matching list whose reply replaces the local
 * tables, and only then a toast and finish. The result code is set as soon as the server confirms
 * the delete, so the caller sees it even if the reload fails. All server replies arrive in
 * onServerDataAcquired, keyed by the request constant.
 */
package com.sellero.rjwhtea.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.jsonbean.ResGeTeacher;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetStudentList;
import com.belnerel.dingdong.client.bean.localbean.ClassBean;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.database.DbDao;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Record of one contact from the address book (extras personId, isTeacher): a baby with its
 * relatives, or a teacher. Deleting reloads the book and closes with result 666.
 */
public class BabyDataActivity extends BaseActivity implements HttpWebServiceCallBack {

	private static final int RESULTCODE = 666;
	private String personId;
	private boolean isTeacher;
	/**
	 * Set by showStudent only when an id matches, and later read by doGetStudentList.
	 */
	private Student student;
	private Teacher teacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_baby_data);
		personId = getIntent().getStringExtra("personId");
		// The default is false, so a missing extra shows a baby.
		isTeacher = getIntent().getBooleanExtra("isTeacher", false);
		initTitle();
		if (isTeacher) {
			showTeacher();
		} else {
			showStudent();
		}
	}

	private void initTitle() {
		setTitleText(this, isTeacher ? "老师资料" : "宝宝资料", "返回", "删除", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
	}

	private void showStudent() {
		findViewById(R.id.ll_teacher_info).setVisibility(View.GONE);
		for (Student s : MyApplication.db.findAll(Student.class)) {
			// Scans the whole Student table; if several rows match, the last one wins.
			if (personId.equals(s.getStuid())) {
				student = s;
			}
		}
		// With no match the fields stay empty and student stays null, so doGetStudentList falls
		// back to the stored classid.
		if (student == null) {
			return;
		}
		((TextView) findViewById(R.id.tv_data_name)).setText(student.getStuname());
		((TextView) findViewById(R.id.tv_baby_sex)).setText(getSexText(student.getSex()));
		((TextView) findViewById(R.id.tv_baby_birth)).setText(student.getBirth());
		showHead(student.getStupic());
		LinearLayout parentRoot = (LinearLayout) findViewById(R.id.ll_baby_parents);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (StuFamily family : MyApplication.db.findAll(StuFamily.class)) {
			// Only relatives linked to this baby by stuid get a row. Each row captures its own
			// phone in a final local for its call button.
			if (!personId.equals(family.getStuid())) {
				continue;
			}
			View item = inflater.inflate(R.layout.item_baby_parent_phone, parentRoot, false);
			((TextView) item.findViewById(R.id.tv_parent_cw)).setText(family.getFcw());
			((TextView) item.findViewById(R.id.tv_parent_phone)).setText(family.getFphone());
			final String phone = family.getFphone();
			item.findViewById(R.id.tv_parent_call).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callPhone(phone);
				}
			});
			parentRoot.addView(item);
		}
	}

	private void showTeacher() {
		findViewById(R.id.ll_baby_info).setVisibility(View.GONE);
		for (Teacher t : MyApplication.db.findAll(Teacher.class)) {
			// Scans the whole Teacher table; if several rows match, the last one wins, and with
			// none the teacher fields stay empty.
			if (personId.equals(t.getTeacherid())) {
				teacher = t;
			}
		}
		if (teacher == null) {
			return;
		}
		((TextView) findViewById(R.id.tv_data_name)).setText(teacher.getTeachername());
		((TextView) findViewById(R.id.tv_teacher_phone)).setText(teacher.getPhone());
		((TextView) findViewById(R.id.tv_teacher_class)).setText(teacher.getClassname());
		showHead(teacher.getTeacherpic());
		findViewById(R.id.tv_teacher_call).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callPhone(teacher.getPhone());
			}
		});
	}

	private void showHead(String pic) {
		if (StringUtils.isEmpty(pic)) {
			return;
		}
		// Values starting with http, https included, are used as they are; anything else is
		// treated as a path under IMG_URL_HEAD.
		String url = pic.startsWith("http") ? pic : LocalConstant.IMG_URL_HEAD + pic;
		ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.iv_data_head), MyApplication.avOps);
	}

	/**
	 * Maps 1 and 0 to the two sex labels; any other value, null included, is shown unchanged.
	 */
	private String getSexText(String sex) {
		if ("1".equals(sex)) {
			return "男";
		} else if ("0".equals(sex)) {
			return "女";
		}
		return sex;
	}

	private void callPhone(String phone) {
		if (StringUtils.isEmpty(phone)) {
			showToast("没有电话号码！");
			return;
		}
		// ACTION_CALL dials at once with no dialer confirmation, which Android allows only with
		// the CALL_PHONE permission.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}

	private void showDeleteDialog() {
		new AlertDialog.Builder(this).setMessage(isTeacher ? "确定删除该老师吗？" : "确定删除该宝宝吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						doDelete();
					}
				}).setNegativeButton("取消", null).show();
	}

	private void doDelete() {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		// Both delete requests carry the stored dwid and userid; only the id key differs.
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		if (isTeacher) {
			map.put("teacherid", personId);
			HttpWebService.getDataFromServer(NetConstant.DELETETEACHER, map, true, this);
		} else {
			map.put("stuid", personId);
			HttpWebService.getDataFromServer(NetConstant.DELETESTUDENT, map, true, this);
		}
	}

	private void doGetStudentList() {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		// Reloads the deleted baby's class, or the stored classid when the record was never found.
		map.put("bjid", student != null ? student.getClassid() : MyApplication.spUtil.getStrPreferenceByParamName(ap, "classid"));
		HttpWebService.getDataFromServer(NetConstant.GETSTUDENTLIST, map, true, this);
	}

	private void doGetTeacherList() {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		HttpWebService.getDataFromServer(NetConstant.GETTEACHER, map, true, this);
	}

	@Override
	public void onServerDataAcquired(int api, HttpResult result, boolean httpget) {
		// Every reply dismisses the dialog first; the reload calls show it again.
		dismissLoadDialog();
		switch (api) {
		case NetConstant.DELETESTUDENT:
		case NetConstant.DELETETEACHER:
			// A positive result code means the delete succeeded; otherwise the server's message is
			// shown and the screen stays open.
			if (result.getResultCode() > 0) {
				setResult(RESULTCODE);
				if (isTeacher) {
					doGetTeacherList();
				} else {
					doGetStudentList();
				}
			} else {
				showToast(result.getResultMsg());
			}
			break;
		case NetConstant.GETSTUDENTLIST:
			ResGetStudentList resObj = (ResGetStudentList) result.getObj();
			if (result.getResultCode() > 0 && resObj != null && resObj.getClasslist() != null) {
				// The three class tables are cleared and refilled only when the reply carries a
				// class list. A failed reload leaves the old tables in place, yet the success
				// toast and finish still follow.
				MyApplication.db.deleteAll(ClassBean.class);
				MyApplication.db.deleteAll(Student.class);
				MyApplication.db.deleteAll(StuFamily.class);
				DbDao.insertClassStudentBook(resObj.getClasslist(), MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
			}
			showToast("删除成功！");
			finish();
			break;
		case NetConstant.GETTEACHER:
			ResGeTeacher teaObj = (ResGeTeacher) result.getObj();
			if (result.getResultCode() > 0 && teaObj != null && teaObj.getTeacherinfo() != null) {
				// The teacher table is replaced the same way, with rows stored under the dwid.
				MyApplication.db.deleteAll(Teacher.class);
				DbDao.insertTeacherBook(teaObj.getTeacherinfo(), MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
			}
			showToast("删除成功！");
			finish();
			break;
		}
	}
}
