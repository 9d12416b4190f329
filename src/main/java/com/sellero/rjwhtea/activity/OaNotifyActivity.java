/*
 * Shows a paged list of class notices with pull-to-refresh at the top and load-more at the bottom.
 * pageNumber is shared by the refresh listener, onActivityResult and doGetNotifyList. A top pull,
 * or a RESULT_OK return from the create screen, resets it to 0 and fetches with true. A bottom
 * pull increments it and fetches with false. onServerDataAcquired uses its boolean to replace or
 * append rows. It also switches the allowed swipe direction between top-only and both. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, redraws the adapter on certain
 * pushes.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.OaNotifyListAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetNotice;
import com.belnerel.dingdong.client.bean.localbean.NoticeInfo;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

public class OaNotifyActivity extends BaseActivity implements
		HttpWebServiceCallBack {
	/**
	 * Request code for the create-notice screen, matched in onActivityResult.
	 */
	private static final int REQUESTCODE = 123;
	private ListView notifyLv;
	OaNotifyListAdapter adapter;
	/**
	 * Zero-based page index sent as "pageindex".
	 */
	int pageNumber = 0;
	/**
	 * The receiver holds this activity so it can reach the adapter. The field is nulled in
	 * onDestroy.
	 */
	private BroadcastReceiver pushMsgReceiver = new PushMsgReceiver(this);

	/**
	 * isRefresh is only passed on to getDataFromServer. The page is taken from the shared
	 * pageNumber, so callers set it first.
	 */
	final void doGetNotifyList(boolean isRefresh) {
		Map<String, String> rMap = new HashMap<String, String>();
		rMap.put("dwid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap,
						"dwid"));
		rMap.put("userid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap,
						"userid"));
		rMap.put("pageindex", pageNumber + "");
		HttpWebService.getDataFromServer(
				NetConstant.GETMYNOTICE, rMap, isRefresh, this);
	}

	SwipyRefreshLayout mSwipyRefreshLayout;

	private void initTitle() {
		setTitleImgVisible(OaNotifyActivity.this, 0,
				R.drawable.message_oa_add);
		setTitleText(OaNotifyActivity.this, "班级通知", "返回", null, true);

		setLeftClose(OaNotifyActivity.this);
		setLeftTvClose(OaNotifyActivity.this);
		getRightIV(OaNotifyActivity.this).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(OaNotifyActivity.this,
								OaCreateNotifyActivity.class);
						startActivityForResult(intent, REQUESTCODE);
					}
				});
	}

	private void initView() {
		notifyLv = (ListView) findViewById(R.id.lv_notify);
		adapter = new OaNotifyListAdapter(OaNotifyActivity.this);
		notifyLv.setAdapter(adapter);
		notifyLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				toDetail(parent, position);
			}

		});

		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
		mSwipyRefreshLayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {

						switch (direction) {
						// A top pull restarts at page 0. The spinner is stopped right after the
						// request is sent, not when the reply arrives.
						case TOP:
							pageNumber = 0;
							doGetNotifyList(true);
							mSwipyRefreshLayout.setRefreshing(false);
							break;
						// A bottom pull asks for the next page. Without a break it falls into
						// default, which only breaks.
						case BOTTOM:
							pageNumber++;
							doGetNotifyList(false);
							mSwipyRefreshLayout.setRefreshing(false);
						default:
							break;
						}
					}

				});

	}

	/**
	 * Copies the tapped notice's fields into extras and prefixes the sender name. The screen is
	 * started without a result, so returning from it does not reload.
	 */
	final void toDetail(AdapterView<?> parent, int position) {
		NoticeInfo notifyInfo = (NoticeInfo) ((OaNotifyListAdapter) parent.getAdapter())
				.getItem(position);
		Intent intent = new Intent(OaNotifyActivity.this,
				OaNotifyDetailActivity.class);
		intent.putExtra("notifyTitle", notifyInfo.getXxbt());
		intent.putExtra("notifyContent", notifyInfo.getNr());
		intent.putExtra("notifyTime", notifyInfo.getFssj());
		intent.putExtra("notifyId", notifyInfo.getXxid());
		intent.putExtra("notifyType", notifyInfo.getBmxx());
		intent.putExtra("notifySendName", "发送人: " + notifyInfo.getFsr());
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A notice created on the create screen reloads the list from page 0.
		if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
			pageNumber = 0;
			doGetNotifyList(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notify);
		initTitle();
		initView();
		// mSwipyRefreshLayout is assigned in initView, so this call must come after it.
		mSwipyRefreshLayout.doPullRefreshing(300L);
		// The receiver stays registered for this action until onDestroy.
		registerReceiver(pushMsgReceiver, new IntentFilter(
				"com.sellero.rjwhtea.push_receivered_msg"));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the field after unregistering makes a second pass skip unregisterReceiver.
		if (pushMsgReceiver != null) {
			unregisterReceiver(pushMsgReceiver);
			pushMsgReceiver = null;
		}
	}

	@Override
	public void onServerDataAcquired(int requestID, HttpResult result, boolean isRefresh) {
		switch (requestID) {
		case NetConstant.GETMYNOTICE:
			// Replies that arrive before initView has set the views are dropped.
			if (mSwipyRefreshLayout == null || notifyLv == null) {
				return;
			}
			ResGetNotice resGetNotice = (ResGetNotice) result.getObj();
			if (result.getResultCode() > 0 && resGetNotice != null) {
				// An empty page leaves the rows unchanged and allows only top pulls. For example,
				// an empty page 3 keeps pages 0 to 2 shown, and load-more is switched off.
				if (resGetNotice.getInfolist() == null
						|| resGetNotice.getInfolist().isEmpty()) {
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					return;
				} else {
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
				}
				// With isRefresh set, the page replaces the rows; otherwise it is appended to
				// them.
				if (isRefresh) {
					adapter.clear();
				}
				adapter.appendToList(resGetNotice.getInfolist());
			} else {
				// On a failed code or a null body, load-more is switched off. The toast shows the
				// server message, or the result code when the message is empty.
				if (!StringUtils.isEmpty(result.getResultMsg())) {
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					showToast(result.getResultMsg());

				} else {
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					showToast(result.getResultCode());
				}
			}

			break;
		default:
			break;
		}
	}

}
