/*
 * Lets the user fill in a leave request and submit it. The start and end fields are filled through
 * a date-time picker, and the title bar's right-hand "提交" text calls addLeave. addLeave checks
 * that all three fields are filled, parses both times with df and rejects an end time earlier than
 * the start. It then shows the loading dialog and sends dwid, userid, the times and the reason,
 * using the dwid and userid read in onCreate. The reply arrives in onServerDataAcquired, which
 * closes the loading dialog. On success it returns RESULT_OK to the caller and closes this screen;
 * otherwise it toasts the server message or code.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.DateTimePickerDialog;
import com.sellero.rjwhtea.util.ToastUtil;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ApprovalLeaveActivity extends BaseActivity implements View.OnClickListener,
		HttpWebServiceCallBack {

	private TextView leaveStartTime;// 开始时间

	private TextView leaveEndTime;// 结束时间

	private TextView leaveReason;// 请假事由

	private Calendar calendar = null;

	private java.util.Date currentDate;

	private SimpleDateFormat df;

	private String dwid;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_approval);
		// Both ids are read once here and reused by every submission from this screen.
		dwid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid");
		userid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid");

		// 初始化Date 日期格式
		currentDate = new java.util.Date(System.currentTimeMillis());
		// This pattern is the same one getStringDate writes, so text set by the picker parses back
		// in addLeave.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitleText(ApprovalLeaveActivity.this, "请假申请", "返回", "提交", true);
		setLeftClose(ApprovalLeaveActivity.this);
		setLeftTvClose(ApprovalLeaveActivity.this);
		// The right-hand title text carries the id right_text, which onClick maps to addLeave.
		getRightTV(ApprovalLeaveActivity.this).setOnClickListener(
				ApprovalLeaveActivity.this);
	}

	private void initView() {
		leaveStartTime = (TextView) findViewById(R.id.leave_start_time);
		leaveEndTime = (TextView) findViewById(R.id.leave_end_time);
		leaveReason = (TextView) findViewById(R.id.leave_reason);
		ImageView pickStartDate = (ImageView) findViewById(R.id.pickStartDate);
		ImageView pickEndDate = (ImageView) findViewById(R.id.pickEndDate);
		leaveStartTime.setOnClickListener(this);
		leaveEndTime.setOnClickListener(this);
		pickStartDate.setOnClickListener(this);
		pickEndDate.setOnClickListener(this);

		calendar = Calendar.getInstance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			addLeave();
			break;
		case R.id.pickStartDate:
		// The text field and its picker icon do the same thing: each opens the picker for that
		// field.
		case R.id.leave_start_time:
			showDialog(leaveStartTime);

			break;
		case R.id.pickEndDate:
		case R.id.leave_end_time:
			showDialog(leaveEndTime);
			break;
		default:
			break;
		}
	}

	/**
	 * 添加请假
	 */
	private void addLeave() {
		String start = leaveStartTime.getText().toString();
		String end = leaveEndTime.getText().toString();
		String reason = leaveReason.getText().toString();

		if (StringUtils.isEmpty(start)) {
			showToast("请选择请假开始时间！");
		} else if (StringUtils.isEmpty(end)) {
			showToast("请选择请假结束时间！");
		} else if (StringUtils.isEmpty(reason)) {
			showToast("请输入请假事由！");
		} else {
			try {
				// A ParseException is only printed to the stack trace, so the user gets no toast
				// and nothing is sent.
				java.util.Date d1 = df.parse(start);
				java.util.Date d2 = df.parse(end);
				// The check uses compareTo < 0, so an end time equal to the start time is
				// accepted.
				if (d2.compareTo(d1) < 0) {
					showToast("请假结束时间不能早于开始时间");
				} else {
					showLoadDialog();
					ApiRequest.addLeave(dwid, userid, start, end, reason, this);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onServerDataAcquired(int requestId, HttpResult result,
			boolean isCacheData) {
		dismissLoadDialog();
		// Any code above zero counts as success. Zero or a negative code falls through to the
		// message, or to the bare code when the message is empty.
		if (result.getResultCode() > 0) {
			ToastUtil.showToast(ApprovalLeaveActivity.this, "提交成功!");
			setResult(Activity.RESULT_OK);
			finish();
		} else if(!StringUtils.isEmpty(result.getResultMsg())){
			ToastUtil.showToast(ApprovalLeaveActivity.this, result.getResultMsg());
		} else {
			ToastUtil.showToast(ApprovalLeaveActivity.this, result.getResultCode());
		}

	}

	public static String getStringDate(Long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The Long is passed to DateFormat.format(Object), which formats a Number as epoch
		// milliseconds.
		return sdf.format(time);
	}

	public void showDialog(final TextView tv) {
		// Each call builds a new dialog starting at the current time, not at the value already in
		// tv.
		final DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(
				ApprovalLeaveActivity.this, System.currentTimeMillis());
		dateTimePicKDialog
				.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
					public void OnDateTimeSet(AlertDialog dialog, long date) {
						// The chosen time is written straight into the field that opened the
						// dialog, in the same pattern df parses.
						tv.setText(getStringDate(date));
					}
				});
		dateTimePicKDialog.show();
	}
}
