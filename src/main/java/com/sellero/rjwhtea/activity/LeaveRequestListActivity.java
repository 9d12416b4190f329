/*
 * Lists leave requests from the server page by page: a pull from the top reloads page 0, and a
 * pull from the bottom fetches the next page. doGetLeave sends pageNumber, and the reply arrives
 * in onServerDataAcquired, where the showprogress flag tells a reload, which clears the list,
 * apart from an append. The title icon opens ApprovalLeaveActivity, and a RESULT_OK return
 * triggers a reload. Tapping an item whose spzt is "-1" opens a bottom sheet and then a confirm
 * dialog, which removes the row locally and calls ApiRequest.delLeaveRequest.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.AttendanceLeaveListAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetLeave;
import com.belnerel.dingdong.client.bean.localbean.LeaveData;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请假信息列表
 * 
 */
public class LeaveRequestListActivity extends BaseActivity implements
		HttpWebServiceCallBack {

	SwipyRefreshLayout mSwipyRefreshLayout;
	private ListView requestLv;

	private static final int REQUESTCODE = 123;
	/**
	 * Zero-based page index: reset to 0 for reloads and incremented before each bottom pull.
	 */
	int pageNumber = 0;
	AttendanceLeaveListAdapter adapter;

	/**
	 * Callers pass true only when pageNumber is 0, so the flag also serves as the reload marker
	 * that onServerDataAcquired uses to clear the adapter.
	 */
	final void doGetLeave(boolean showprogress) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("osversion", "1");
		params.put("dwid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		// For example, after two bottom pulls on a fresh list this sends "2".
		params.put("pageindex", pageNumber + "");
		// GETLEAVE must match the case in onServerDataAcquired.
		HttpWebService.getDataFromServer(NetConstant.GETLEAVE, params, showprogress, this);
	}

	private void initTitle() {
		setTitleImgVisible(this, 0, R.drawable.attendace_join);
		setTitleText(this, "请假列表", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightIV(this).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goApprovelAct();
			}
		});
	}

	private void initView() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipyRefreshLayout);
		mSwipyRefreshLayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(
							SwipyRefreshLayoutDirection direction) {
						switch (direction) {
						case TOP:
							mSwipyRefreshLayout
									.setRefreshing(false);
							// A top pull starts again from page 0 and asks for a clearing reload.
							pageNumber = 0;
							doGetLeave(true);
							break;
						case BOTTOM:
							mSwipyRefreshLayout
									.setRefreshing(false);
							// Incremented before the request, so the next page's index is sent and
							// its rows are appended without a clear.
							pageNumber++;
							doGetLeave(false);
							break;
						}
					}
				});

		requestLv = (ListView) findViewById(R.id.request_list_lv);
		adapter = new AttendanceLeaveListAdapter(this);
		requestLv.setAdapter(adapter);
		requestLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				LeaveData leaveData = adapter.getList().get(arg2);
				// Only items whose spzt is "-1" offer deletion; taps on other items do nothing.
				if (leaveData.getSpzt().equals("-1")) {
					showBottomDelDialog(leaveData.getJlbm(), arg2);
				}
			}
		});
	}

	// 真正的请假
	protected void goApprovelAct() {
		Intent intent = new Intent(this, ApprovalLeaveActivity.class);
		startActivityForResult(intent, REQUESTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the approval screen returned RESULT_OK, so a back press leaves the
		// list as it was.
		if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
			pageNumber = 0;
			doGetLeave(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_list_layout);
		initTitle();
		initView();
		mSwipyRefreshLayout.doPullRefreshing(300L);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onServerDataAcquired(int requestCode, HttpResult parsedObject,
			boolean showprogress) {
		switch (requestCode) {
		case NetConstant.GETLEAVE:
			// The reply is ignored if the views were never set up.
			if (mSwipyRefreshLayout != null && requestLv != null) {
				ResGetLeave resGetLeave = (ResGetLeave) parsedObject.getObj();
				if (parsedObject.getResultCode() > 0 && resGetLeave != null) {
					List<LeaveData> list = resGetLeave.getLeavelist();
					// An empty page allows only top pulls from then on, which stops further bottom
					// paging while the existing rows stay.
					if (list == null || list.isEmpty()) {
						mSwipyRefreshLayout
								.setDirection(SwipyRefreshLayoutDirection.TOP);
						return;
					}
					mSwipyRefreshLayout
							.setDirection(SwipyRefreshLayoutDirection.BOTH);
					// Only a page 0 request clears, so page 0 with 10 rows followed by page 1 with
					// 10 rows leaves 20 rows.
					if (showprogress) {
						adapter.clear();
					}
					adapter.appendToList(resGetLeave.getLeavelist());
				} else {
					// A failure shows the server message or, if that is empty, the result code,
					// and in both cases allows only top pulls.
					if (!StringUtils.isEmpty(parsedObject.getResultMsg())) {
						mSwipyRefreshLayout
								.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(parsedObject.getResultMsg());
					} else {
						mSwipyRefreshLayout
								.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(parsedObject.getResultCode());
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 底部删除
	 */
	protected void showBottomDelDialog(final String id, final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first so that its window exists before the custom layout replaces
		// the default content.
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口背景
		window.setBackgroundDrawable(new ColorDrawable(0));
		// 设置窗口布局
		window.setContentView(R.layout.attendance_dialog_delete);
		window.setGravity(Gravity.BOTTOM);
		// Stretches the sheet to full width and only as tall as its content, pinned to the bottom.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// 初始化关闭事件

		TextView deleteTv = (TextView) window
				.findViewById(R.id.attendance_dialog_delete);
		TextView cancelTv = (TextView) window
				.findViewById(R.id.attendance_dialog_cancel);

		deleteTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// 弹出删除确认框
				showDeleDialog(id, position);
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 删除dialog
	 */
	protected void showDeleDialog(final String id, final int position) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.common_dialog_layout);
		window.setGravity(Gravity.CENTER);
		// 初始化按键
		TextView messageTv = (TextView) window
				.findViewById(R.id.dialog_messagess);
		TextView cancelTv = (TextView) window.findViewById(R.id.dialog_cancel);
		TextView confirmTv = (TextView) window
				.findViewById(R.id.dialog_confirm);

		messageTv.setText("是否删除此请假信息");
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 关闭dialog
				dialog.dismiss();
			}
		});
		confirmTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// 删除请假信息
				adapter.getList().remove(position);
				adapter.notifyDataSetChanged();
				// Sends the item's jlbm as the id of the record to delete on the server.
				ApiRequest.delLeaveRequest(LeaveRequestListActivity.this, id);
			}
		});
	}

}
