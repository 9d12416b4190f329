/*
 * Shows parent notices as a paged list inside a SwipyRefreshLayout. A top pull resets pageNumber
 * to 0 and requests a refresh; a bottom pull requests the next page. onServerDataAcquired then
 * clears or appends the adapter and sets which pull directions stay enabled. onCreate never calls
 * doGetParentCare directly, so the first page depends on doPullRefreshing(300) reaching the
 * refresh listener.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.OaParentCareAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetParentNotice;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

public class OaParentCareActivity extends BaseActivity implements
		OnClickListener, HttpWebServiceCallBack {
	/** 家长叮嘱的适配器 */
	private OaParentCareAdapter adapter;
	SwipyRefreshLayout mSwipyRefreshLayout;
	private ListView parentCareLv;

	private void initTitle() {
		setTitleText(this, "家长叮嘱", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
	}

	private void initView() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
		mSwipyRefreshLayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						switch (direction) {
						case TOP:
							pageNumber = 0;
							doGetParentCare(true);
							// The spinner is stopped right after the request is sent, not when the
							// reply arrives.
							mSwipyRefreshLayout.setRefreshing(false);

							break;
						case BOTTOM:
							// Example: from 0, two bottom pulls send pageindex 1 and then 2, and a
							// later top pull sends 0 again.
							pageNumber++;
							doGetParentCare(false);
							mSwipyRefreshLayout.setRefreshing(false);
							break;
						}

					}
				});
		adapter = new OaParentCareAdapter(this);

		parentCareLv = (ListView) findViewById(R.id.oa_parentcare_lv);
		// The adapter bound here is the one the replies fill.
		parentCareLv.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oa_parentcare);
		adapter = new OaParentCareAdapter(this);
		initTitle();
		initView();
		mSwipyRefreshLayout.doPullRefreshing(300);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Shared by the refresh listener and doGetParentCare, and sent to the server as a decimal
	 * string.
	 */
	int pageNumber = 0;

	/**
	 * 访问服务器获取跟家长叮嘱相关的数据
	 */
	final void doGetParentCare(boolean isRefresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("pageindex", pageNumber + "");
		HttpWebService.getDataFromServer(NetConstant.GETPARENTNOTICE, params, isRefresh, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onServerDataAcquired(int dataIdentify, HttpResult httpResult,
			boolean isRefresh) {
		switch (dataIdentify) {
		case NetConstant.GETPARENTNOTICE:
			// The reply is handled only when both views were found.
			if (mSwipyRefreshLayout != null && parentCareLv != null) {
				ResGetParentNotice notice = (ResGetParentNotice) httpResult.getObj();
				if (httpResult.getResultCode() > 0 && notice != null) {
					if (notice.getNoticelist() == null
							|| notice.getNoticelist().isEmpty()) {
						// An empty page leaves only TOP enabled, so further bottom pulls stop. The
						// adapter is untouched, so rows already shown stay even after a refresh.
						mSwipyRefreshLayout
								.setDirection(SwipyRefreshLayoutDirection.TOP);
					} else {
						mSwipyRefreshLayout
								.setDirection(SwipyRefreshLayoutDirection.BOTH);
						// When isRefresh is true, the list is cleared first and this page
						// replaces it. Otherwise the page is appended after the rows already
						// shown.
						if (isRefresh) {
							adapter.clear();
						}
						adapter.appendToList(notice.getNoticelist());
					}
				} else {
					// On failure, bottom pulls are also disabled. The toast shows the server
					// message, or the result code when the message is empty.
					if (!StringUtils.isEmpty(httpResult.getResultMsg())) {
						mSwipyRefreshLayout
								.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(httpResult.getResultMsg());
					} else {
						mSwipyRefreshLayout
								.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(httpResult.getResultCode());
					}
				}
			}
			break;
		}
	}
}
