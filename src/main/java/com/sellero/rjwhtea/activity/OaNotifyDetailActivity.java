/*
 * Displays one notice and three lists of people tied to it, picked by tab. onCreate reads the
 * header strings from the Intent, binds the views and asks for GETNOTICEREAD. When the reply has a
 * positive result code it is kept in noticeRead, and setView fills the header and calls changeBg.
 * changeBg marks the current tab and has selectShow load the single ListView. Tab clicks set
 * currentSelect and run changeBg again. The row listener reads the noticeRead list chosen by that
 * same currentSelect, so a row position maps to the list on screen.
 */
package com.sellero.rjwhtea.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.NotifyPersonAppliedAdapter;
import com.belnerel.dingdong.client.adapter.NotifyPersonAppliedAdapter.onCallPhoneClickListener;
import com.belnerel.dingdong.client.adapter.NotifyPersonArrivedAdapter;
import com.belnerel.dingdong.client.adapter.NotifyPersonArrivedAdapter.onPhoneClickListener;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetNoticeRead;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one notice: the header comes from the launching Intent, and the person lists come from the
 * GETNOTICEREAD reply. There are three tabs: currentSelect 0 (arrived), 1 (applied) and 2 (not
 * arrived).
 */
public class OaNotifyDetailActivity extends BaseActivity implements
		OnClickListener, onCallPhoneClickListener, onPhoneClickListener,
		HttpWebServiceCallBack {

	/** 通知信息控件 */
	private ImageView notifyImg;
	private TextView notifyName;
	private TextView notifyTime;
	private TextView notifytitle;
	private TextView content;

	/**
	 * Kept as a field, unlike the other two tab containers, because setView shows or hides this
	 * tab according to the notice type.
	 */
	private LinearLayout notifyAppliedll;

	/** 切换控件 */
	private View notifyArrivedLine;
	private View notifyAppliedLine;
	private View notifyNotArrivedLine;
	/**
	 * All three tabs share this one ListView; selectShow swaps its adapter and visibility on each
	 * switch.
	 */
	private ListView notifyPersonShowlv; // 显示条目集合
	private TextView emptyData;

	/** 人员列表适配器 */
	private NotifyPersonAppliedAdapter notifypersonappliedadapter;
	/**
	 * The arrived adapter class serves both tab 0 and tab 2, whose items both expose getJsr and
	 * getJsrid.
	 */
	private NotifyPersonArrivedAdapter notifypersonarrivedadapter;

	/** 通知类型及ID */
	private String notifyType;
	private String notifyContent;
	/**
	 * Sent to the server as "xxid"; it is null if the launching Intent lacks the "notifyId" extra.
	 */
	private String notifyId;
	private String title;
	private String time;
	private String name;

	/** 类型示意 */
	int currentSelect = 0;// 默认选中已到
	/**通知内容**/
	ResGetNoticeRead noticeRead;

	/**
	 * 获取通知信息内容
	 */
	private void doGetNotifyDetail() {
		// The matching dismissLoadDialog is the first step of onServerDataAcquired, run for any
		// reply id.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("xxid", notifyId);
		// GETNOTICEREAD must match the case in onServerDataAcquired, where the reply object is
		// cast to ResGetNoticeRead.
		HttpWebService.getDataFromServer(NetConstant.GETNOTICEREAD, params, true, this);
	}

	private void initTitle() {
		setTitleText(this, "通知详情", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
	}

	private void initView() {
		// The arrived and not-arrived containers stay local because they only need a click
		// listener.
		LinearLayout notifyArrivedll = (LinearLayout) findViewById(R.id.notify_ll_arrived);
		notifyAppliedll = (LinearLayout) findViewById(R.id.notify_ll_applied);
		LinearLayout notifyNotArrivedll = (LinearLayout) findViewById(R.id.notify_ll_not_arrived);

		notifyArrivedLine = findViewById(R.id.notify_line_arrived);
		notifyAppliedLine = findViewById(R.id.notify_line_applied);
		notifyNotArrivedLine = findViewById(R.id.notify_line_not_arrived);

		notifyPersonShowlv = (ListView) findViewById(R.id.notifyperson_show_lv);
		// A row click can only happen after selectShow has set an adapter and made the list
		// visible.
		notifyPersonShowlv.setOnItemClickListener(itemClickListener);
		emptyData = (TextView) findViewById(R.id.empty_data);

		notifyImg = (ImageView) findViewById(R.id.notify_img);
		notifyName = (TextView) findViewById(R.id.notify_name);
		notifyTime = (TextView) findViewById(R.id.notify_time);
		notifytitle = (TextView) findViewById(R.id.notify_title);
		content = (TextView) findViewById(R.id.notify_content_show);

		// 报名项默认不可见

		notifyAppliedll.setVisibility(View.GONE);

		// All three containers route to onClick, which tells them apart by view id.
		notifyArrivedll.setOnClickListener(this);
		notifyAppliedll.setOnClickListener(this);
		notifyNotArrivedll.setOnClickListener(this);

	}

	private void parseIntent() {
		Intent intent = getIntent();
		notifyType = intent.getStringExtra("notifyType"); // 通知类型
		notifyContent = intent.getStringExtra("notifyContent");
		notifyId = intent.getStringExtra("notifyId");
		title = intent.getStringExtra("notifyTitle");
		time = intent.getStringExtra("notifyTime");
		name = intent.getStringExtra("notifySendName");
	}

	/**
	 * 设置显示与隐藏
	 * 
	 */
	private void selectShow(int currentSelect) {
		// 数据尚未获取成功时不处理
		if (noticeRead == null) {
			return;
		}
		// Each branch picks its list and shows either the ListView or emptyData. A new adapter is
		// built and filled with appendToList on every switch, so an adapter from an earlier pass
		// is not reused.
		if (currentSelect == 0) { // 所有已接收人员列表
			if (noticeRead.getYjsrlist() == null
					|| noticeRead.getYjsrlist().isEmpty()) {
				// INVISIBLE keeps the list's space. An adapter from a previous tab may stay
				// attached, but it cannot be clicked while hidden.
				notifyPersonShowlv.setVisibility(View.INVISIBLE);
				emptyData.setVisibility(View.VISIBLE);

			} else {
				notifyPersonShowlv.setVisibility(View.VISIBLE);
				emptyData.setVisibility(View.INVISIBLE);

				notifypersonarrivedadapter = new NotifyPersonArrivedAdapter(
						this, this);
				notifypersonarrivedadapter.appendToList(noticeRead
						.getYjsrlist());
				notifyPersonShowlv.setAdapter(notifypersonarrivedadapter);
				notifypersonarrivedadapter.notifyDataSetChanged();

			}
		} else if (currentSelect == 1) { // 报名的人员列表
			if (noticeRead.getWmrylist() == null
					|| noticeRead.getWmrylist().isEmpty()) {
				notifyPersonShowlv.setVisibility(View.INVISIBLE);
				emptyData.setVisibility(View.VISIBLE);

			} else {
				notifyPersonShowlv.setVisibility(View.VISIBLE);
				emptyData.setVisibility(View.INVISIBLE);
				notifypersonappliedadapter = new NotifyPersonAppliedAdapter(
						this, this);
				notifypersonappliedadapter.appendToList(noticeRead.getWmrylist());
				notifyPersonShowlv.setAdapter(notifypersonappliedadapter);
				notifypersonappliedadapter.notifyDataSetChanged();

			}
		} else {// 未接收人员列表
			if (noticeRead.getWjsrlist() == null
					|| noticeRead.getWjsrlist().isEmpty()) {
				notifyPersonShowlv.setVisibility(View.INVISIBLE);
				emptyData.setVisibility(View.VISIBLE);

			} else {
				notifyPersonShowlv.setVisibility(View.VISIBLE);
				emptyData.setVisibility(View.INVISIBLE);
				// This replaces tab 0's adapter in the same field, because the not-arrived list
				// uses the same adapter class.
				notifypersonarrivedadapter = new NotifyPersonArrivedAdapter(
						this, this);
				notifypersonarrivedadapter.appendToList(noticeRead.getWjsrlist());
				notifyPersonShowlv.setAdapter(notifypersonarrivedadapter);
				notifypersonarrivedadapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * 设置数据
	 */

	private void setView(ResGetNoticeRead noticeRead) {
		// The header comes from the Intent values set in parseIntent; TextView shows a null value
		// as empty text.
		content.setText(notifyContent);
		notifytitle.setText(title);
		notifyName.setText(name);
		notifyTime.setText(time);
		// The image path is a fixed base address plus the stored "userImage" preference, loaded
		// asynchronously with MyApplication.bgOps options.
		ImageLoader.getInstance().displayImage(
				"http://resource.example/"
						+ MyApplication.spUtil.getStrPreferenceByParamName(ap, "userImage"),
				notifyImg, MyApplication.bgOps);
		// "0" hides the applied tab and "1" shows it. Any other value, or null, leaves it as
		// initView set it, which is GONE.
		if ("0".equals(notifyType)) {
			notifyAppliedll.setVisibility(View.GONE);
		} else if ("1".equals(notifyType)) {
			notifyAppliedll.setVisibility(View.VISIBLE);
		}

		// This uses the tab already in currentSelect. Clicks made before the reply only moved the
		// underline, since selectShow returned early, so that tab's list appears now.
		changeBg(currentSelect);

	}

	/***
	 * 设置选中标记以及显示集合内容
	 * 
	 * 
	 */
	public void changeBg(int currentSelectPosition) {
		// Exactly one underline is VISIBLE and the other two are GONE. Any value other than 0 or
		// 1, for example 2, selects the not-arrived tab.
		if (currentSelectPosition == 0) { // 所有已接收人员列表
			notifyArrivedLine.setVisibility(View.VISIBLE);
			notifyAppliedLine.setVisibility(View.GONE);
			notifyNotArrivedLine.setVisibility(View.GONE);
		} else if (currentSelectPosition == 1) { // 报名的人员列表
			notifyArrivedLine.setVisibility(View.GONE);
			notifyAppliedLine.setVisibility(View.VISIBLE);
			notifyNotArrivedLine.setVisibility(View.GONE);
		} else { // 未接收人员列表
			notifyArrivedLine.setVisibility(View.GONE);
			notifyAppliedLine.setVisibility(View.GONE);
			notifyNotArrivedLine.setVisibility(View.VISIBLE);
		}
		// This runs after the underline is set; before the reply arrives, selectShow returns at
		// once and only the underline changes.
		selectShow(currentSelectPosition);

	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(OaNotifyDetailActivity.this,
					PersonAccountActivity.class);
			// position indexes the current tab's list; the list is only visible when that list is
			// non-empty and its adapter was built from it. "xh" is "0" on every branch.
			if (currentSelect == 0) {
				intent.putExtra("lxrxm", noticeRead.getYjsrlist().get(position)
						.getJsr());
				intent.putExtra("xh", "0");
				intent.putExtra("lxrid", noticeRead.getYjsrlist()
						.get(position).getJsrid());
			} else if (currentSelect == 1) {
				intent.putExtra("lxrxm", noticeRead.getWmrylist().get(position)
						.getBmr());
				intent.putExtra("xh", "0");
				intent.putExtra("lxrid", noticeRead.getWmrylist()
						.get(position).getBmrid());
			} else {
				intent.putExtra("lxrxm", noticeRead.getWjsrlist()
						.get(position).getJsr());
				intent.putExtra("xh", "0");
				intent.putExtra("lxrid", noticeRead.getWjsrlist()
						.get(position).getJsrid());
			}

			startActivity(intent);

		}

	};

	/***
	 * 点击事件监听器
	 */

	@Override
	public void onClick(View v) {
		// Clicks on any other id are ignored.
		switch (v.getId()) {
		case R.id.notify_ll_arrived:
			currentSelect = 0;
			changeBg(currentSelect);
			break;
		case R.id.notify_ll_applied:
			currentSelect = 1;
			changeBg(currentSelect);
			break;
		case R.id.notify_ll_not_arrived:
			currentSelect = 2;
			changeBg(currentSelect);
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_detail);
		// parseIntent must come before doGetNotifyDetail because notifyId becomes the request's
		// "xxid". initView must also come first, because the reply writes into the views.
		parseIntent();
		initTitle();
		initView();
		doGetNotifyDetail();
	}

	@Override
	public void phoneClickListener(String userName, final String userPhone) {
		// show() is called before setContentView because an AlertDialog sets up its own content
		// when first shown, which would replace a layout set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		// A transparent window background leaves only dialog_contact's own drawing visible around
		// the content.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.dialog_contact);
		window.setGravity(Gravity.CENTER);
		TextView phoneTv = (TextView) window.findViewById(R.id.phone_tv);
		phoneTv.setText(userName + "   " + userPhone);
		TextView cancalTv = (TextView) window.findViewById(R.id.cancal_phone);
		TextView sendTv = (TextView) window.findViewById(R.id.send_phone);
		cancalTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		sendTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is already dismissed; an empty number only shows a toast and starts
				// no call.
				if (StringUtils.isEmpty(userPhone)) {
					showToast("电话号码为空！");
				} else {
					// ACTION_CALL places the call directly rather than opening the dialer, and
					// needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + userPhone);
					intent.setData(data);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onServerDataAcquired(int dataIdentify, HttpResult httpResult,
			boolean requestSuccessed) {
		dismissLoadDialog();
		switch (dataIdentify) {
		case NetConstant.GETNOTICEREAD:
			noticeRead = (ResGetNoticeRead) httpResult.getObj();
			 // setView runs only for a positive result code together with a non-null reply object.
			 if (httpResult.getResultCode() > 0 && noticeRead != null) {
				 setView(noticeRead);
			 }
			break;

		}
	}

}
