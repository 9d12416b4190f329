/*
 * Shows the weekly menu for the saved unit (dwid), for the week that contains a given date. The
 * date comes from the "date" extra, or is today's date as yyyy-MM-dd when that extra is missing or
 * empty. Each load sends a GETCOOKBOOK request. The reply supplies the previous and next week
 * dates and labels for the header. The last and next buttons copy those dates into currentTime and
 * request again.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.OaFoodListAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetCookBook;
import com.belnerel.dingdong.client.bean.localbean.Cook;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** @Despription 每周食谱界面 **/
public class OaFoodListActivity extends BaseActivity implements HttpWebServiceCallBack, View.OnClickListener {

	private OaFoodListAdapter adapter;
	private ListView foodListView;
	private TextView lastTv, nextTv, timeMain, timeSub;

	/**
	 * lastday, nowday, nextday and weekValue are filled only by a successful reply, so lastday and
	 * nextday are null before the first one.
	 */
	private String currentTime = null, lastday, nowday, nextday, weekValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_oa_foodlist);
		currentTime = getIntent().getStringExtra("date");
		// The format matches the sdate value expected by doGetWeekFood.
		if (currentTime == null || currentTime.isEmpty()) {
			Date dt = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentTime = sdf.format(dt);
		}

		initTitle();
		initView();
		doGetWeekFood();
	}

	private void initTitle() {
		setTitleText(this, "每周食谱", "返回", null, true);
		lastTv = (TextView) findViewById(R.id.oa_a_b_food_header_last_tv);
		nextTv = (TextView) findViewById(R.id.oa_a_b_food_header_next_tv);
		timeMain = (TextView) findViewById(R.id.oa_a_b_food_header_time_tv);
		timeSub = (TextView) findViewById(R.id.oa_a_b_food_header_time_sub_tv);
		lastTv.setOnClickListener(this);
		nextTv.setOnClickListener(this);
		setLeftClose(this);
		setLeftTvClose(this);
	}

	private void initView() {
		foodListView = (ListView) findViewById(R.id.oa_a_b_food_listview);
		adapter = new OaFoodListAdapter(this);
		foodListView.setAdapter(adapter);
	}

	/**
	 * Every call sends a fresh request for the week containing currentTime, with interface GETCOOKBOOK.
	 */
	private void doGetWeekFood() {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("sdate", currentTime);
		// The reply arrives in onServerDataAcquired under the same GETCOOKBOOK id.
		HttpWebService.getDataFromServer(NetConstant.GETCOOKBOOK, map, true, this);
	}

	private void initTimeTitle(ResGetCookBook resgetcook) {
		// The neighbouring dates are stored so that onClick can move one week back or forward.
		this.lastday = resgetcook.getLastday();
		this.nowday = resgetcook.getNowday();
		this.nextday = resgetcook.getNextday();
		this.weekValue = resgetcook.getWeekvalue();

		// The buttons show the previous and next week labels, and the centre shows the current
		// week label with its date beneath.
		lastTv.setText(resgetcook.getPweekvalue());
		nextTv.setText(resgetcook.getNweekvalue());
		timeMain.setText(weekValue);
		timeSub.setText(nowday);
	}

	private void setListView(List<Cook> cooklist) {
		// A week without a menu shows no rows.
		adapter.clear();
		if (cooklist != null && !cooklist.isEmpty()) {
			adapter.appendToList(cooklist);
		}
	}

	@Override
	public void onServerDataAcquired(int jkid, HttpResult infoObj, boolean isDataFromCache) {
		// The loading dialog closes for any reply. On failure or a null payload, the old header
		// and list stay on screen even though currentTime has already moved.
		dismissLoadDialog();
		switch (jkid) {
		case NetConstant.GETCOOKBOOK:
			ResGetCookBook resgetcook = (ResGetCookBook) infoObj.getObj();
			if (infoObj.getResultCode() > 0 && resgetcook != null) {
				initTimeTitle(resgetcook);
				setListView(resgetcook.getCooklist());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oa_a_b_food_header_last_tv:
			// Navigation trusts the server's dates. Tapping "last" sends the lastday from the
			// latest successful reply as the new sdate.
			currentTime = lastday;
			doGetWeekFood();
			break;
		case R.id.oa_a_b_food_header_next_tv:
			currentTime = nextday;
			doGetWeekFood();
			break;

		}
	}
}
