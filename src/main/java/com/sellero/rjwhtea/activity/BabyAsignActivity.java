/*
 * Shows the class's students in a two-page pager, with page 0 for arrival sign-in and page 1 for
 * departure sign-out, and lets the user sign in the ones not yet signed. The student list is read
 * once from the local database, and each page change asks the server who is already signed for
 * that attendance type. setView then merges that answer into the current page's adapter and marks
 * signed students as checked and locked. The confirm button sends the selected student ids. On
 * success the same query runs again, so the grid and the bottom count refresh. The shared field
 * currentSelect picks the adapter, the tab highlight and the attendtype sent.
 */
package com.sellero.rjwhtea.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.GridSendStudAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResAttendInfoList;
import com.belnerel.dingdong.client.bean.localbean.BabyAsignStudentState;
import com.belnerel.dingdong.client.bean.localbean.BabyAttendInfo;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.database.DbDao;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class BabyAsignActivity extends BaseActivity implements OnClickListener,
		HttpWebServiceCallBack {

	private TextView enterTv;
	private TextView leaveTv;
	private View leaveBotView;
	/** 进园签到底部背景 */
	private View asignBotView;
	/**
	 * Index of the visible page, 0 for arrival and 1 for departure. Only onPageSelected changes
	 * it, and it is sent as the attendtype string.
	 */
	int currentSelect = 0;

	/** 学生信息集合 */
	private List<Student> queryStudentBook;
	/**
	 * Total taken from the local student list and used in the bottom summary. It stays 0 when the
	 * database query returns null.
	 */
	private int totalStuNo = 0;

	Button selectAllTv;

	private ViewPager babyViewPager;
	/**
	 * Holds exactly two grids, and the list index equals the pager page and currentSelect.
	 */
	ArrayList<GridView> gList;
	/**
	 * Both adapters are created only when the local student list is non-empty. Otherwise they stay
	 * null, which is why each use checks for null first.
	 */
	GridSendStudAdapter enterAdapter, leaveAdapter;

	/** 底部数据栏 */
	private TextView bottomDataTv;

	private void initTitle() {
		setTitleText(this, "宝宝签到", "返回", "确定", true);
		selectAllTv = (Button) findViewById(R.id.select_all_tv);

		RelativeLayout enterLayout = (RelativeLayout) findViewById(R.id.enter_layout);
		RelativeLayout leaveLayout = (RelativeLayout) findViewById(R.id.leave_layout);

		enterLayout.setOnClickListener(this);
		leaveLayout.setOnClickListener(this);

		enterTv = (TextView) findViewById(R.id.enter_tv);
		asignBotView = findViewById(R.id.asign_bot_view);

		leaveTv = (TextView) findViewById(R.id.leave_tv);
		leaveBotView = findViewById(R.id.leave_bot_view);

		// changeBg only touches the four views looked up just above, so those lookups must come
		// first.
		changeBg(currentSelect);

		setLeftClose(this);
		setLeftTvClose(this);

		selectAllTv.setOnClickListener(this);
		
		getRightTV(this).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Takes the checked items only from the adapter of the visible page. With no
				// adapter or nothing checked, a toast is shown and no request is made.
				List<BabyAsignStudentState> tempList = null;
				if (currentSelect == 0) {
					if (enterAdapter != null) {
						tempList = enterAdapter.getSelectListBabyAsignData();// 获取所选
					}
				} else {
					if (leaveAdapter != null) {
						tempList = leaveAdapter.getSelectListBabyAsignData();// 获取所选
					}
				}
				if (tempList == null || tempList.isEmpty()) {
					showToast("请选择未签到的宝宝！！");
				} else {
					doAttendUpdate(tempList);
				}
			}
		});
	}

	private void initView() {
		bottomDataTv = (TextView) findViewById(R.id.bottom_data);

		babyViewPager = (ViewPager) findViewById(R.id.baby_viewpager);

		TextView dateTv = (TextView) findViewById(R.id.date_tv);

		// The date is shown in China time, GMT+8. Time.month is zero-based, so one is added.
		final Time time = new Time("Asia/Shanghai");
		time.setToNow();
		int month = time.month + 1;
		int day = time.monthDay;
		int weekDay = time.weekDay;
		String weekDayStr = null;
		// Maps Time.weekDay to the Chinese numeral used after "星期" in the date label.
		switch (weekDay) {
		case Time.SUNDAY:
			weekDayStr = "日";
			break;
		case Time.MONDAY:
			weekDayStr = "一";
			break;
		case Time.TUESDAY:
			weekDayStr = "二";
			break;
		case Time.WEDNESDAY:
			weekDayStr = "三";
			break;
		case Time.THURSDAY:
			weekDayStr = "四";
			break;
		case Time.FRIDAY:
			weekDayStr = "五";
			break;
		case Time.SATURDAY:
			weekDayStr = "六";
			break;
		default:
			break;
		}

		dateTv.setText(month + "月" + day + "日" + "  星期" + weekDayStr);

		initViewPager();
	}

	@SuppressWarnings("deprecation")
	private void initViewPager() {
		LayoutInflater inflater = LayoutInflater.from(this);
		gList = new ArrayList<GridView>();

		// Inflated without a parent so that the pager adapter can add the grid itself with its own
		// layout params.
		GridView enterGridView = (GridView) inflater.inflate(
				R.layout.gridview, null);
		// Loads the students stored for the logged-in userid from the local database.
		queryStudentBook = DbDao.queryStudentListBook(ap.spUtil
				.getStrPreferenceByParamName(ap, "userid"), null);
		if (queryStudentBook != null)
			totalStuNo = queryStudentBook.size();
		gList.add(enterGridView);

		GridView leaveGridView = (GridView) inflater.inflate(
				R.layout.gridview, null);

		gList.add(leaveGridView);

		if (queryStudentBook != null && queryStudentBook.size() > 0) {
			enterAdapter = new GridSendStudAdapter(this);
			enterGridView.setAdapter(enterAdapter);

			enterGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {
					// In this adapter, isEnabled() being true marks a student the server reported
					// as already signed, so only unsigned students can toggle their check.
					if (!enterAdapter.getList().get(position).isEnabled()) {
						enterAdapter.setOneCheck(position);
					} else {
						showToast("该宝宝已签到哦！！");
					}
				}
			});

			leaveAdapter = new GridSendStudAdapter(this);
			leaveGridView.setAdapter(leaveAdapter);

			leaveGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {
					if (!leaveAdapter.getList().get(position).isEnabled()) {
						leaveAdapter.setOneCheck(position);
					} else {
						showToast("该宝宝已签到哦！！");
					}
				}
			});
		}

		// Reuses the two prebuilt grids instead of creating pages. instantiateItem adds the grid
		// and returns it as the page key, which makes the identity check in isViewFromObject work.
		// destroyItem removes the grid so it can be added again later.
		babyViewPager.setAdapter(new PagerAdapter() {

			@Override
			public void destroyItem(View arg0, int arg1, Object arg2) {
				((ViewPager) arg0).removeView(gList.get(arg1));
			}

			@Override
			public int getCount() {
				return gList.size();
			}

			@Override
			public Object instantiateItem(View arg0, int arg1) {
				((ViewPager) arg0).addView(gList.get(arg1), new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				return gList.get(arg1);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
		});
		babyViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Clears any checks before the first load.
		if (enterAdapter != null)
			enterAdapter.setAllUncheck();
		if (leaveAdapter != null)
			leaveAdapter.setAllUncheck();
		changeBg(currentSelect);
		// Loads page 0 at start-up, because the listener's onPageSelected is not called for the
		// initial page.
		doGetAsignData(currentSelect + "");
	}

	/**
	 * For example, 30 local students and 12 server records give "共30人，已到12人,未到18人". The arrived
	 * count is whatever size the server list has.
	 */
	private void setBottomData(int intoPeople) {
		bottomDataTv.setText("共" + totalStuNo + "人，已到" + intoPeople + "人,未到"
				+ (totalStuNo - intoPeople) + "人");
	}

	/**
	 * 进行界面ui ui数据的设置，对所有学生默认先进行未签到的设置
	 * 
	 * @param list
	 *            已签到的学生，对其进行签到的设置；为 null 时全部未签到
	 */
	private void setView(List<BabyAttendInfo> list) {

		// With no local students there is nothing to show, even if the server returned records.
		if (queryStudentBook == null) {
			return;
		}

		ArrayList<BabyAsignStudentState> tempList = new ArrayList<BabyAsignStudentState>();

		String stuid = null;
		// Builds one state per local student. The server list is scanned, and the first record
		// with the same stuid marks the student checked, locked and tagged with the device type.
		// isLoop stops the scan after that match, and students without a match keep the default
		// state.
		for (Student student : queryStudentBook) {
			boolean isLoop = true;
			BabyAsignStudentState asignStudentState = new BabyAsignStudentState();
			if (list != null) {
				for (BabyAttendInfo staInfo : list) {
					if (!isLoop) {
						break;
					}
					stuid = staInfo.getStuid();
					if (stuid.equals(student.getStuid())) {
						isLoop = false;
						asignStudentState.setIscheck(true);
						asignStudentState.setEnabled(true);
						asignStudentState.setType(staInfo.getDevtype());
					}
				}
			}
			asignStudentState.setStudent(student);
			tempList.add(asignStudentState);
		}

		// Only the visible page's adapter is refilled. clear followed by appendToList replaces its
		// whole contents.
		if (currentSelect == 0 && enterAdapter != null) {
			enterAdapter.clear();
			enterAdapter.appendToList(tempList);
		} else if (currentSelect == 1 && leaveAdapter != null) {
			leaveAdapter.clear();
			leaveAdapter.appendToList(tempList);
		}
	}

	/**
	 * Any index other than 0 is treated as the departure tab.
	 */
	public void changeBg(int index) {
		if (index == 0) {
			enterTv.setTextColor(getResources().getColor(R.color._2b99cf));
			leaveTv.setTextColor(getResources().getColor(R.color._666666));

			asignBotView.setVisibility(View.VISIBLE);
			leaveBotView.setVisibility(View.GONE);

		} else {

			enterTv.setTextColor(getResources().getColor(R.color._666666));
			leaveTv.setTextColor(getResources().getColor(R.color._2b99cf));

			asignBotView.setVisibility(View.GONE);
			leaveBotView.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onClick(View v) {
		// The tabs only move the pager. The page listener then updates currentSelect and reloads
		// the data.
		switch (v.getId()) {
		case R.id.enter_layout: {// 进园区
			babyViewPager.setCurrentItem(0);
			break;
		}
		case R.id.leave_layout: {// 离园区
			babyViewPager.setCurrentItem(1);
			break;
		}
		// The button text decides the action. While it reads "全选", a press checks all students,
		// unless every student is already signed, in which case a toast is shown and the text
		// stays. Any other text unchecks all and restores "全选".
		case R.id.select_all_tv: {
			if(currentSelect == 0){
				if(enterAdapter != null && selectAllTv.getText().equals("全选")){
					if(enterAdapter.isAllEnbler()){
						showToast("所有宝宝都已经签到！！！");
					}else{
						enterAdapter.setAllCheck();
						selectAllTv.setText("全不选");
					}
				}else if(enterAdapter != null){
					enterAdapter.setAllUncheck();
					selectAllTv.setText("全选");
				}
			}else{
				if(leaveAdapter != null && selectAllTv.getText().equals("全选")){
					if(leaveAdapter.isAllEnbler()){
						showToast("所有宝宝都已经签到！！！");
					}else{
						leaveAdapter.setAllCheck();
						selectAllTv.setText("全不选");
					}
				}else if(leaveAdapter != null){
					leaveAdapter.setAllUncheck();
					selectAllTv.setText("全选");
				}
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_asign);
		// ap must be set before initView, because initViewPager and the requests read preferences
		// through it.
		ap = (MyApplication) getApplication();
		initTitle();
		initView();
	}

	private class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {

			// The select-all label goes back to "全选" on every page change, then the tab highlight
			// and data for the new page are refreshed.
			switch (index) {
			case 0:
				currentSelect = 0;//进园区
				selectAllTv.setText("全选");
				break;
			case 1:
				currentSelect = 1;//离园区
				selectAllTv.setText("全选");
				break;
			}
			changeBg(currentSelect);
			doGetAsignData(currentSelect + "");
		}

	}

	/**
	 * 获取带签到的学生
	 * 
	 * @param state
	 *            0进园，1离园
	 */
	final void doGetAsignData(String state) {

		// The loading dialog is closed in onServerDataAcquired, whichever request answered.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", ap.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("bjid", ap.spUtil.getStrPreferenceByParamName(ap, "classid"));
		// Sends "0" or "1" from currentSelect, and the school and class ids come from saved
		// preferences.
		params.put("attendtype", state);// 默认传0
		HttpWebService.getDataFromServer(NetConstant.STUATTENDINFO, params, true, this);
	}

	@Override
	public void onServerDataAcquired(int what, HttpResult dataSource,
			boolean status) {
		// The dialog is closed first for every response, including unknown request ids.
		dismissLoadDialog();
		switch (what) {
		case NetConstant.STUATTENDINFO:
			ResAttendInfoList attendInfos = (ResAttendInfoList) dataSource
					.getObj();
			// A positive result code with a non-empty list counts that list as arrived and marks
			// those students. Any other outcome shows zero arrived and calls setView(null), which
			// shows every student as unsigned.
			if (dataSource.getResultCode() > 0 && attendInfos != null
					&& attendInfos.getAttendlist() != null
					&& !attendInfos.getAttendlist().isEmpty()) {
				setBottomData(attendInfos.getAttendlist().size());
				List<BabyAttendInfo> tempList = attendInfos.getAttendlist();
				if (tempList != null && !tempList.isEmpty()) {
					setView(tempList);
				}
			} else {
				setBottomData(0);
				setView(null);
			}
			break;
		case NetConstant.ATTENDUPDATE:

			// After a successful update, the current page is queried again so the newly signed
			// students become locked, and the select-all label is reset. A non-positive code gives
			// no feedback.
			if (dataSource.getResultCode() > 0) {
				showToast("签到成功！");
				doGetAsignData(currentSelect + "");
				selectAllTv.setText("全选");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 签到签退更新
	 */
	final void doAttendUpdate(List<BabyAsignStudentState> tempList) {

		// Joins the selected ids with commas and no trailing comma. For example, ids A, B and C
		// become "A,B,C", and a single id is sent alone.
		StringBuilder sb = new StringBuilder();
		int length = tempList.size();
		for (int i = 0; i < length; i++) {
			sb.append(tempList.get(i).getStudent().getStuid());
			if (i != length - 1)
				sb.append(",");
		}

		String data = sb.toString();
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		// The state is always "1". The attendtype comes from the visible page, so the same call
		// handles both arrival and departure.
		params.put("osversion", "1");
		params.put("dwid", ap.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", ap.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("state", "1");
		params.put("attendtype", currentSelect + "");
		params.put("stuid", data);
		HttpWebService.getDataFromServer(NetConstant.ATTENDUPDATE, params, true, this);
	}

}
