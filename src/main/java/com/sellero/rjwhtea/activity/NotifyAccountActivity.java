/*
 * Lists notices for the user's class page by page in a swipe-refresh list and opens a detail
 * screen for a tapped notice. Pulling down resets pageNumber to 0 and reloads, while pulling up
 * increments it and requests the next page. The reply callback appends rows and limits refreshing
 * to pull-down once a page comes back empty or fails, which stops further paging until data
 * arrives again. A broadcast receiver, registered in onCreate and unregistered in onDestroy, can
 * also trigger a reload from the first page.
 */
package com.sellero.rjwhtea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.NotifyAccountAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetNotice;
import com.belnerel.dingdong.client.bean.localbean.NoticeInfo;
import com.belnerel.dingdong.client.bean.localbean.PushMsg;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

public class NotifyAccountActivity extends BaseActivity implements
		HttpWebServiceCallBack {

	private MyApplication ap;
	private NotifyAccountAdapter adapter;
	private ListView publishDataLv;
	private String lxrid;
	private String xxbm;
	/**
	 * Zero-based page index sent as pageindex. It is shared by the refresh listener and the push
	 * receiver, and both reset it to 0 for a full reload.
	 */
	int pageNumber = 0;
	SwipyRefreshLayout mSwipyRefreshLayout;

	/**
	 * 通知数据
	 */
	final void doNotifyAccountData(boolean isFromCache) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", MyApplication.spUtil
				.getStrPreferenceByParamName(ap, "userid"));
		params.put("dwid", MyApplication.spUtil
				.getStrPreferenceByParamName(ap,
						"dwid"));
		// The class id preference is sent under the key bjid.
		params.put("bjid", MyApplication.spUtil
				.getStrPreferenceByParamName(ap,
						"classid"));
		params.put("pageindex", String.valueOf(pageNumber));
		HttpWebService.getDataFromServer(NetConstant.GETNOTICE, params,
				isFromCache, this);
	}

	private void initTitle() {
		setTitleText(this, "通知", "返回", null, true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setLeftClose(this);
	}

	private void initView() {

		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.notifyAccountSrl);
		mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				switch (direction) {
				// The callback clears the adapter only when the reply reports isThisCacheData;
				// otherwise it appends, so pages accumulate below existing rows.
				case TOP:
					pageNumber = 0;
					doNotifyAccountData(true);
					// The spinner is stopped right after the request is issued, not when the reply
					// arrives.
					mSwipyRefreshLayout.setRefreshing(false);
					break;
				case BOTTOM:
					pageNumber++;
					doNotifyAccountData(false);
					mSwipyRefreshLayout.setRefreshing(false);
					break;
				default:
					break;
				}
			}
		});

		publishDataLv = (ListView) findViewById(R.id.myPublishDataLv);
		adapter = new NotifyAccountAdapter(this);
		publishDataLv.setAdapter(adapter);

		publishDataLv.setOnItemClickListener(myItemClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount_notify);
		ap = (MyApplication) getApplication();
		xxbm = getIntent().getStringExtra("xxbm");
		lxrid = getIntent().getStringExtra("lxrid");
		initTitle();
		initView();

		// 注册接收广播
		IntentFilter intentFilter = new IntentFilter(
				"com.sellero.rjwhtea.push_receivered_msg");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(notifyMsgReceiver, intentFilter);
		mSwipyRefreshLayout.doPullRefreshing(300);

	}

	private AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			NotifyAccountAdapter adapter = (NotifyAccountAdapter) parent
					.getAdapter();
			// The tapped notice is copied into extras whose keys match those read by
			// NotifyMsgDetailActivity, for example xplj for the image path and type for the
			// fallback image.
			if (adapter != null) {

				NoticeInfo item = (NoticeInfo) adapter
						.getItem(position);
				if (item != null) {
					Intent notifyDetailIntent = new Intent(
							NotifyAccountActivity.this,
							NotifyMsgDetailActivity.class);
					notifyDetailIntent.putExtra("time", item.getFssj());
					notifyDetailIntent.putExtra("title", item.getXxbt());
					notifyDetailIntent.putExtra("fsr", item.getFsr());
					notifyDetailIntent.putExtra("content", item
							.getNr());
					notifyDetailIntent.putExtra("type", item
							.getDtlx());
					notifyDetailIntent.putExtra("msgid",item
							.getXxid());
					notifyDetailIntent.putExtra("bmxx",item.getBmxx());
					notifyDetailIntent.putExtra("sfbm", item.getSfbm());
					notifyDetailIntent.putExtra("xplj", item
							.getXplj());
					startActivity(notifyDetailIntent);
				}

			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the field after unregistering makes any later pass through this check skip
		// unregisterReceiver.
		if (notifyMsgReceiver != null) {
			unregisterReceiver(notifyMsgReceiver);
			notifyMsgReceiver = null;
		}

	}

	@Override
	public void onServerDataAcquired(int webServiceIdentifier,
			HttpResult result, boolean isThisCacheData) {
		switch (webServiceIdentifier) {
		case NetConstant.GETNOTICE:
			// Ignores a reply that arrives before initView has assigned these views.
			if (mSwipyRefreshLayout == null || publishDataLv == null) {
				return;
			}
			ResGetNotice noticeRes = (ResGetNotice) result
					.getObj();
			if (result.getResultCode() > 0 && noticeRes != null) {
				if (noticeRes.getInfolist() != null
						&& !noticeRes.getInfolist().isEmpty()) {
					// A non-empty page re-enables pulling up for the next page.
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
					if (isThisCacheData) {
						adapter.clear();
					}
					adapter.appendToList(noticeRes.getInfolist());
				} else {
					// An empty page ends paging, so only pull-down stays enabled. pageNumber keeps
					// its incremented value until the next top pull resets it.
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
				}
			} else {
				if (!StringUtils.isEmpty(result
						.getResultMsg())) {
					// Each failure path also limits refreshing to pull-down, then toasts the
					// server message or, if that is empty, the result code.
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					showToast(result
							.getResultMsg());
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

	private BroadcastReceiver notifyMsgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				PushMsg msg = (PushMsg) intent.getSerializableExtra("pushMsg");
				if (msg != null && msg.getCustom_content() != null) {
					String attr = msg.getCustom_content().getAttr();
					// Only attr "101" triggers a reload, from the first page.
					if (!StringUtils.isEmpty(attr)
							&& "101".equals(attr)) {
						pageNumber = 0;
						doNotifyAccountData(true);
					}
				}
			}
		}
	};
}
