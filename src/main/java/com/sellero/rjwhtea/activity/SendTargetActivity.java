/*
 * Lets the user pick which students a notice goes to. onCreate loads the current user's students
 * from the local database, wraps each one as checked and enabled, and shows them in a grid. Grid
 * taps and the check-all and uncheck-all rows change the adapter's selection. The title's confirm
 * collects the selected ids and names, joins each with commas, and returns them with result code
 * 321.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.SendTargetAdapter;
import com.belnerel.dingdong.client.bean.localbean.BabyAsignStudentState;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.database.DbDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送对象选择
 * 
 */
public class SendTargetActivity extends BaseActivity implements View.OnClickListener {

	/** 发送对象 */
	private GridView sendTargetGrid;

	/** adapter */
	private SendTargetAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_oa_notify_send_target_grid);
		initTitle();
		initView();

		List<Student> studentList = DbDao.queryStudentListBook(
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"),
				null);

		// With no students the adapter stays null, so grid taps are not wired and the check-all,
		// uncheck-all and confirm handlers do nothing.
		if (studentList != null && studentList.size() > 0) {
			adapter = new SendTargetAdapter(this);
			ArrayList<BabyAsignStudentState> list = new ArrayList<BabyAsignStudentState>();
			for (Student student : studentList) {
				BabyAsignStudentState stu = new BabyAsignStudentState();
				// Every student starts selected, so confirming without changes returns the whole
				// list.
				stu.setIscheck(true);
				stu.setEnabled(true);
				stu.setType("2");
				stu.setStudent(student);
				list.add(stu);
			}
			adapter.appendToList(list);
			sendTargetGrid.setAdapter(adapter);
			sendTargetGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					SendTargetAdapter adapter = (SendTargetAdapter) parent
							.getAdapter();
					adapter.setOneCheck(position);
				}
			});
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		setTitleText(this, "发送对象", "返回", "确定", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAllSelectedStu();
			}
		});
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		sendTargetGrid = (GridView) findViewById(R.id.gv_send_target);

		LinearLayout checkAllLayout = (LinearLayout) findViewById(R.id.ll_check_all);
		LinearLayout uncheckAllLayout = (LinearLayout) findViewById(R.id.ll_uncheck_all);

		checkAllLayout.setOnClickListener(this);
		uncheckAllLayout.setOnClickListener(this);
	}

	protected void getAllSelectedStu() {
		if (adapter != null) {
			List<String> allSelectedStu = adapter.getSelectedStu();
			List<String> allSelectedStuName = adapter.getSelectedStuName();
			boolean isAllSelect = adapter.isALlSelect();
			// An empty selection stops here with a toast, and the screen stays open.
			if (allSelectedStu == null || allSelectedStu.isEmpty()) {
				showToast("请至少选择一个学生！");
				return;
			}
			StringBuilder selectedIdStr = new StringBuilder();
			StringBuilder selectedNameStr = new StringBuilder();
			// Ids and names are joined by the same index, so the name list must be at least as
			// long as the id list. For example, ids ["3","8"] with names ["A","B"] give "3,8" and
			// "A,B".
			for (int i = 0; i < allSelectedStu.size(); i++) {
				selectedIdStr.append(allSelectedStu.get(i));
				selectedNameStr.append(allSelectedStuName.get(i));
				if (i != allSelectedStu.size() - 1) {
					selectedIdStr.append(",");
					selectedNameStr.append(",");
				}
			}
			String allIds = selectedIdStr.toString();
			String allNames = selectedNameStr.toString();
			Intent i = new Intent();
			i.putExtra("allIds", allIds);
			i.putExtra("allNames", allNames);
			// The extra key is spelled "aLlSelect", and a receiver must read it with that exact
			// spelling.
			i.putExtra("aLlSelect", isAllSelect);
			// The caller must check for result code 321 to read these extras.
			setResult(321, i);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_check_all:
			if (adapter != null) {
				adapter.setAllCheck();
			}
			break;

		case R.id.ll_uncheck_all:
			if (adapter != null) {
				adapter.setAllUncheck();
			}
			break;

		default:
			break;
		}

	}

}
