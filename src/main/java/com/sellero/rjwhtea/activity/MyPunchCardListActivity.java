/*
 * Shows the user's attendance records one month at a time, with previous and next month labels
 * that page through the calendar. onCreate seeds year and month from the current date, reads the
 * unit and user ids from preferences, and requests that month as a "year-month-01" string. Each
 * tap on a neighbour label moves month, and year where it wraps, relabels the three month views
 * and requests the new month. The reply replaces the adapter's rows.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.AttendanceListAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResAttendance;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MyPunchCardListActivity extends BaseActivity implements
		View.OnClickListener, HttpWebServiceCallBack {

	private TextView attendace_baby_moneth_tv, attendace_baby_last_moneth_tv,
			attendace_baby_next_moneth_tv;
	private ListView myAttenList;
	/**
	 * year and month hold the displayed month, with month in 1-12; time is rebuilt from them
	 * before each request.
	 */
	private int year;
	private int month;

	private String time;
	private AttendanceListAdapter adapter;
	private String dwid, userid;

	/**
	 * 考勤表
	 */
	private void doGetAttendance(String dwid, String userid, String time) {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", dwid);
		// The user id goes under the key jsid here, not the userid key used by the other requests
		// in these screens.
		params.put("jsid", userid);
		params.put("kqyf", time);
		HttpWebService.getDataFromServer(NetConstant.GETATTENDANCE, params, true, this);
	}

	private void initTitle() {
		setTitleText(this, "我的考勤", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
	}

	private void initView() {
		attendace_baby_moneth_tv = (TextView) findViewById(R.id.attendace_baby_moneth_tv);
		attendace_baby_last_moneth_tv = (TextView) findViewById(R.id.attendace_baby_last_moneth_tv);
		attendace_baby_next_moneth_tv = (TextView) findViewById(R.id.attendace_baby_next_moneth_tv);

		setTitle(month);
		attendace_baby_last_moneth_tv.setOnClickListener(this);
		attendace_baby_next_moneth_tv.setOnClickListener(this);

		myAttenList = (ListView) findViewById(R.id.myAttenList);
		adapter = new AttendanceListAdapter(this);
		myAttenList.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attendance_layout);
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar months are zero-based, so adding 1 gives 1-12 to match the labels and the
		// request string.
		month = c.get(Calendar.MONTH) + 1;
		dwid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid");
		userid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid");
		// Month is not zero-padded: month 3 gives "<year>-3-01".
		time = year + "-" + month + "-" + "01";
		initTitle();
		initView();
		doGetAttendance(dwid, userid, time);
	}

	@Override
	public void onServerDataAcquired(int webServiceIdentifier,
			HttpResult jsonBaseObject, boolean isThisCacheData) {
		dismissLoadDialog();
		switch (webServiceIdentifier) {
		case NetConstant.GETATTENDANCE:
			ResAttendance res = (ResAttendance) jsonBaseObject.getObj();
			if (jsonBaseObject.getResultCode() > 0 && res != null) {
				// Clearing before appending makes each reply replace the previous month's rows. A
				// failed reply keeps the old rows on screen.
				adapter.clear();
				adapter.appendToList(res.getAttendlist());
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void setTitle(int currentMonth) {

		// Labels wrap around the year: month 1 shows 12月 as previous, and month 12 shows 1月 as
		// next.
		if (currentMonth == 1) {
			attendace_baby_last_moneth_tv.setText("12月");
		} else {
			attendace_baby_last_moneth_tv.setText((currentMonth - 1) + "月");
		}
		if (currentMonth == 12) {
			attendace_baby_next_moneth_tv.setText("1月");
		} else {
			attendace_baby_next_moneth_tv.setText((currentMonth + 1) + "月");
		}
		attendace_baby_moneth_tv.setText(currentMonth + "月");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.attendace_baby_last_moneth_tv:
			if (month == 1) {
				month = 12;
				setTitle(month);
			} else {
				month--;
				setTitle(month);
			}

			// Year changes only when the step wrapped, so only going back from 1 to 12 decrements
			// it.
			if (month == 12) {
				year--;

			}
			time = year + "-" + month + "-" + "01";
			doGetAttendance(dwid, userid, time);
			break;
		case R.id.attendace_baby_next_moneth_tv:
			if (month == 12) {
				month = 1;
				setTitle(month);
			} else {
				month++;
				setTitle(month);
			}
			// Likewise, only stepping forward from 12 to 1 increments year.
			if (month == 1) {
				year++;
			}
			time = year + "-" + month + "-" + "01";
			doGetAttendance(dwid, userid, time);
			break;
		}
	}

}
