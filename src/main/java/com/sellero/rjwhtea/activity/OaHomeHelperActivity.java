/*
 * Shows one class's student ratings for a single week and lets the user step between weeks.
 * onCreate loads the stored classes and the school record for the saved dwid from the local
 * database, and sets weekIndex to that school's current week. It then builds the title bar and
 * list and requests that week's rows. The week buttons change weekIndex, update the label and
 * request again. A tapped row opens a detail screen, and a result code of 2 from it reloads the
 * same week.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.OaHomeHelperAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetStuRateList;
import com.belnerel.dingdong.client.bean.localbean.BabyRate;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.SchoolInfo;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OaHomeHelperActivity extends BaseActivity implements
		OnClickListener, HttpWebServiceCallBack  {
	private TextView timeMain;
	private TextView timeSub;
	private ListView homeHelperLv;
	/**
	 * Week number sent as "zc" and shown as the label. It stays 0 when no school record exists for
	 * the saved dwid.
	 */
	int weekIndex = 0;
	private List<ClassInfoElement> classList;
	private OaHomeHelperAdapter adapter;
	private SchoolInfo schoolInfo;

	/**
	 * Sends the saved dwid and userid, a class id and the week. The reply arrives in
	 * onServerDataAcquired under GETSTUDENTRATELIST, which dismisses the loading dialog shown
	 * here.
	 */
	private void doGetHomeHelper() {
		showLoadDialog();
		Map<String, String> rMap = new HashMap<String, String>();
		rMap.put("dwid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap,
						"dwid"));
		rMap.put("userid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap,
						"userid"));
		// Only the first stored class is queried, and an empty class list sends an empty id.
		// classList is read in onCreate, so this runs only after that read.
		rMap.put("bjid",
				classList.isEmpty() ? "" : classList.get(0).getClassid());
		rMap.put("zc", weekIndex + "");
		HttpWebService.getDataFromServer(
				NetConstant.GETSTUDENTRATELIST, rMap, true, this);
	}

	private void initTitle() {
		setTitleImgVisible(OaHomeHelperActivity.this,
				0, 0);
		setTitleText(OaHomeHelperActivity.this, "家园手册", "返回", null, true);
		TextView prevWeek = (TextView) findViewById(R.id.tv_prev_week);
		TextView nextWeek = (TextView) findViewById(R.id.tv_next_week);

		timeMain = (TextView) findViewById(R.id.time_main);
		timeSub = (TextView) findViewById(R.id.time_sub);
		// The label uses the week read in onCreate, so initTitle must run after that read.
		timeMain.setText(weekIndex + "周");
		timeSub.setVisibility(View.GONE);

		prevWeek.setOnClickListener(this);
		nextWeek.setOnClickListener(this);

		setLeftClose(OaHomeHelperActivity.this);
		setLeftTvClose(OaHomeHelperActivity.this);
		getRightIV(OaHomeHelperActivity.this)
				.setOnClickListener(this);
	}

	private void initView() {
		homeHelperLv = (ListView) findViewById(R.id.lv_child_home_helper);
		// The adapter receives the week value as it stands when initView runs.
		adapter = new OaHomeHelperAdapter(OaHomeHelperActivity.this, weekIndex);
		homeHelperLv.setAdapter(adapter);
		homeHelperLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BabyRate babyRate = (BabyRate) ((OaHomeHelperAdapter) parent.getAdapter())
						.getItem(position);
				Intent intent = new Intent(OaHomeHelperActivity.this,
						OaHomeHelpDetailsActivity.class);
				intent.putExtra("stuName", babyRate.getXsxm());
				intent.putExtra("stuId", babyRate.getXsid());
				// The detail screen gets the week currently shown, not the week the list was built
				// for.
				intent.putExtra("weekIndex", weekIndex);
				// "-1" means no behaviour entry; it is not passed on
				if (!"-1".equals(babyRate.getBbbx())) {
					intent.putExtra(
							"bbbx",
							babyRate.getBbbx().equals("0") ? "0" : babyRate
									.getBbbx());
				}
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(intent, 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the detail screen reloads the list. Any other result leaves the
		// rows as they are.
		if (requestCode == 1 && resultCode == 2) {
			doGetHomeHelper();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_prev_week:
			// Week 1 is the lowest. At week 1 a tap only shows a toast; at week 3 it moves to week
			// 2 and reloads.
			if (weekIndex <= 1) {
				showToast("当前已是第一周！");
				return;
			}
			weekIndex--;
			timeMain.setText(weekIndex + "周");
			doGetHomeHelper();

			break;
		case R.id.tv_next_week:
			// Without a school record the last week is unknown, so this button does nothing.
			if (schoolInfo != null) {
				// getLwindex is parsed as an int and is the upper bound. With "20" and week 20, a
				// tap only shows a toast. A non-numeric value throws NumberFormatException.
				if (weekIndex == Integer.valueOf(schoolInfo.getLwindex())) {
					showToast("当前已是最后一周！");
					return;
				}
				weekIndex++;
				timeMain.setText(weekIndex + "周");
				doGetHomeHelper();

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_help);
		classList = MyApplication.db.findAll(ClassInfoElement.class);
		// The saved dwid is concatenated into the where clause, and only the first matching record
		// is used.
		List<SchoolInfo> schoolInfos = MyApplication.db.findAllByWhere(
				SchoolInfo.class, "dwid='"
						+ MyApplication.spUtil.getStrPreferenceByParamName(ap,
								"dwid") + "'");
		if (!schoolInfos.isEmpty()) {
			schoolInfo = schoolInfos.get(0);
		}
		if (schoolInfo != null) {
			// A non-numeric current-week value throws NumberFormatException here.
			weekIndex = Integer.valueOf(schoolInfo.getCwindex());
		}

		// initTitle needs the week for its label. initView must create the adapter before
		// doGetHomeHelper's reply calls adapter.clear().
		initTitle();
		initView();
		doGetHomeHelper();
	}

	@Override
	public void onServerDataAcquired(int requestID, HttpResult result, boolean isSuccess) {
		// The dialog is dismissed for every request id, including ones not handled below.
		dismissLoadDialog();
		switch (requestID) {
		case NetConstant.GETSTUDENTRATELIST:
			ResGetStuRateList homeHelpers = (ResGetStuRateList) result.getObj();
			// Every response clears the rows of the week shown before. Only a non-empty list
			// fills them again.
			adapter.clear();
			if (result.getResultCode() > 0 && homeHelpers != null
					&& homeHelpers.getRatelist() != null
					&& !homeHelpers.getRatelist().isEmpty()) {
				adapter.appendToList(homeHelpers.getRatelist());

			}
			break;

		default:
			break;
		}

	}

}
