/*
 * Shows the signed-in user's collection list and lets the user remove entries from it. onCreate
 * builds the title and list, then requests the collection with the unit and user ids stored in
 * preferences. onServerDataAcquired handles both that reply and the removal reply, choosing by
 * request identifier. A removal goes through a confirm dialog that records the row position in
 * currentPosition before sending the cancel request, so the reply knows which row to drop. Leaving
 * by the back label, or any pause, stops audio started from the list.
 */
package com.sellero.rjwhtea.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.MyFavorateMoodAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResCollection;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.util.AudioUtil;

import java.util.HashMap;
import java.util.Map;

public class MyFavorateActivity extends BaseActivity implements
		MyFavorateMoodAdapter.OnDeleteBtnClickedListener, HttpWebServiceCallBack {
	private ListView favorateLv;
	private LinearLayout emptyView;
	private MyFavorateMoodAdapter adapter;
	/**
	 * Row index waiting for the server to confirm its removal; -1 until the first confirm. Only
	 * one pending removal is tracked, so a second confirm before the first reply overwrites it.
	 */
	int currentPosition = -1;

	/**
	 * 获取我的收藏列表
	 */
	private void doGetMyFavorateList() {
		// The loading dialog is dismissed at the start of onServerDataAcquired, whichever request
		// replies.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(
				ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(
				ap, "userid"));
		HttpWebService.getDataFromServer(NetConstant.GETCOLLECTION, params, true, this);

	}

	private void initTitle() {
		setTitleText(this, "我的收藏", "返回", null, true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops playback before finishing so audio does not keep playing after the screen
				// closes.
				AudioUtil.stopCurrentAudioPlaying();
				finish();
			}
		});
	}

	private void initView() {
		favorateLv = (ListView) findViewById(R.id.myFavorateLv);
		emptyView = (LinearLayout) findViewById(R.id.myFavorateEmptyLl);

		// The activity acts as the adapter's delete listener, so each row's delete button reaches
		// onDeleteBtnClick with that row's msgid and position.
		adapter = new MyFavorateMoodAdapter(this, this, this);
		favorateLv.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorate_layout);
		initTitle();
		initView();
		doGetMyFavorateList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Covers leaving by routes other than the back label, such as another screen coming to the
		// front.
		AudioUtil.stopCurrentAudioPlaying();
	}

	@Override
	public void onServerDataAcquired(int webServiceIdentifier,
			HttpResult result, boolean isThisCacheData) {
		dismissLoadDialog();
		switch (webServiceIdentifier) {
		case NetConstant.GETCOLLECTION:
			ResCollection res = (ResCollection) result.getObj();
			// Success needs a positive result code and a parsed body. An empty or null infolist
			// still counts as success but swaps the list for the empty view.
			if (result.getResultCode() > 0 && res != null) {
				if (res.getInfolist() != null && !res.getInfolist().isEmpty()) {
					emptyView.setVisibility(View.GONE);
					adapter.appendToList(res.getInfolist());
				} else {
					favorateLv.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				// On failure the server message is toasted when present, otherwise the numeric
				// result code.
				if (!StringUtils.isEmpty(result
						.getResultMsg())) {
					emptyView.setVisibility(View.VISIBLE);
					showToast(result
							.getResultMsg());
				} else {
					emptyView.setVisibility(View.VISIBLE);
					showToast(result.getResultCode());
				}
			}
			break;
		case NetConstant.CANCELCOLLECTION:
			if (result.getResultCode() > 0) {
				// Drops the row recorded by the confirm dialog. A reply with code <= 0 leaves the
				// list unchanged and shows no message.
				adapter.deleteItem(currentPosition);
				adapter.notifyDataSetChanged();
				showToast(this, "删除成功！");
				// Removing the last row swaps the list for the empty view; for example, deleting
				// the only entry leaves count 0.
				if (adapter.getCount() == 0) {
					favorateLv.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDeleteBtnClick(String msgid, int position) {
		showDeleteDialog(msgid, position);
	}

	/**
	 * 此方法用于展示删除对话框
	 */
	private void showDeleteDialog(final String xxbm, final int position) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
				this).create();
		dialog.show();
		android.view.Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.myalbum_edit_delall_dialog);
		window.setGravity(Gravity.CENTER);
		((TextView) window.findViewById(R.id.setting_tv_text)).setText("确定删除此收藏?");
		TextView cancel;
		TextView confirm;

		cancel = (TextView) window.findViewById(R.id.setting_tv_cancel);
		confirm = (TextView) window.findViewById(R.id.setting_tv_confirm);

		// 取消
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 删除
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showLoadDialog();
				// Stored before the request so the CANCELCOLLECTION reply can find the row; xxbm
				// is the msgid that identifies the entry to the server.
				currentPosition = position;
				ApiRequest.cancelCollection(xxbm, MyFavorateActivity.this);
			}
		});
	}
}
