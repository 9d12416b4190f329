/*
 * Lists rate templates in one ListView split into a system tab (currentSelected 0) and a personal
 * tab (1), both drawn by OaUseHomeTempleAdapter from the same reply. onResume reloads the whole
 * list, and the title's right icon opens OaCreateNewSampleActivity. The adapter calls back through
 * OnUseTempClick: using a template hands its text back to the caller and closes this screen.
 * Deleting one sends DELETETEMPLATE and removes it locally once the reply succeeds. Tab clicks
 * only restyle the tabs and tell the existing adapter which tab to draw.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.OaUseHomeTempleAdapter;
import com.belnerel.dingdong.client.adapter.OaUseHomeTempleAdapter.OnUseTempClick;
import com.belnerel.dingdong.client.bean.jsonbean.ResRateTemplateList;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

public class OaUseHelpSampleActivity extends BaseActivity implements
	OnClickListener, OnUseTempClick, HttpWebServiceCallBack {

	private TextView sysTv;
	private View sysView;
	private TextView myTv;
	private View myView;
	private ListView sampleLv;
	private OaUseHomeTempleAdapter adapter;
	/**标记当前选中的模板（系统模板，或者我的模板）**/
	private int currentSelected = 0;
	//当前删除的模板id
	private String currentTid = null;
	
	/**
	 * 获取模板列表
	 */
	private void doGetRateTemplateList() {
		// The dialog is closed at the start of onServerDataAcquired, whatever the reply id.
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		// GETRATETEMPLATELIST reloads the whole list. It runs from onResume, so returning from
		// OaCreateNewSampleActivity shows a newly created template.
		HttpWebService.getDataFromServer(NetConstant.GETRATETEMPLATELIST, params, true, this);
	}
	
	private void initTitle() {
		setTitleImgVisible(this, 0, R.drawable.jiahao);
		setTitleText(this, "使用模板", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
		
		getRightIV(this).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到创建自定义模板界面
				Intent intent = new Intent(OaUseHelpSampleActivity.this, OaCreateNewSampleActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		RelativeLayout sysLl = (RelativeLayout) findViewById(R.id.oa_use_help_sample_sys_rl);
		RelativeLayout myLl = (RelativeLayout) findViewById(R.id.oa_use_help_sample_my_rl);
		sampleLv = (ListView) findViewById(R.id.sample_listview);
		sysLl.setOnClickListener(this);
		myLl.setOnClickListener(this);
		
		sysTv = (TextView) findViewById(R.id.system_sample_tv);
		sysView = findViewById(R.id.system_sample_line_view);
		myTv = (TextView) findViewById(R.id.my_sample_tv);
		myView = findViewById(R.id.my_sample_line_view);
	}
	/**
	 * 设置listview及调整显示方式
	 */
	private void setListView(ResRateTemplateList resTemplList) {
		// A new adapter is built for every list reply. It takes currentSelected so the list opens on
		// the tab already chosen.
		adapter = new OaUseHomeTempleAdapter(this, resTemplList, currentSelected, this);
		// Replacing the adapter rebuilds the rows from this reply alone, so a reload drops
		// anything removed locally earlier.
		sampleLv.setAdapter(adapter);
	}
	
	/**
	 * 切换系统模板或者是我的模板的时候发生变化
	 */
	private void switchView() {
		// The selected tab gets loadingcolor and its underline; the other gets graycolor and no
		// underline.
		if(currentSelected == 0){//系统模板
			sysTv.setTextColor(getResources().getColor(R.color.loadingcolor));
			sysView.setVisibility(View.VISIBLE);
			myTv.setTextColor(getResources().getColor(R.color.graycolor));
			myView.setVisibility(View.GONE);
		}else{
			sysTv.setTextColor(getResources().getColor(R.color.graycolor));
			sysView.setVisibility(View.GONE);
			myTv.setTextColor(getResources().getColor(R.color.loadingcolor));
			myView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// An unlisted id keeps currentSelected unchanged, but switchView still runs.
		switch (v.getId()) {
		case R.id.oa_use_help_sample_sys_rl:
			currentSelected = 0;
			break;
		case R.id.oa_use_help_sample_my_rl:
			currentSelected = 1;
			break;
		}
		
		switchView();
		// adapter stays null until the first list reply, so a tab click before then updates only the
		// tab views.
		if(adapter != null){
			adapter.setCurrentSelected(currentSelected);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oa_use_help_sample);
		initTitle();
		initView();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// onResume follows onCreate, so the first load happens here and repeats on every return to
		// this screen.
		doGetRateTemplateList();
	}
	
	@Override
	public void onServerDataAcquired(int dataIdentify, HttpResult httpResult, boolean requestSuccessed) {
		dismissLoadDialog();
		switch (dataIdentify) {
		case NetConstant.GETRATETEMPLATELIST://获取模板列表
			ResRateTemplateList resTemplList = (ResRateTemplateList) httpResult.getObj();
			// A failed or empty reply keeps the previous adapter and its rows.
			if(httpResult.getResultCode() > 0 && resTemplList != null){
				setListView(resTemplList);
			}
			break;
		case NetConstant.DELETETEMPLATE://删除模板
			if(httpResult.getResultCode() > 0 && adapter != null){
				// currentTid was saved in onDeleteBtnClick before the request, and holds only the
				// latest id, so this reply removes the most recently requested template.
				adapter.rmTemp(currentTid);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	@Override
	public void onUseBtnClick(String id, String content) {
		Intent intent = new Intent();
		intent.putExtra("tcontent", content);
		// The caller receives result code 2 with the template text under "tcontent"; finish() then
		// closes this screen.
		setResult(2, intent);
		finish();
	}
	@Override
	public void onDeleteBtnClick(String id) {
		// The id is stored even when empty, but an empty id sends no request and shows no dialog.
		currentTid = id;
		if(!StringUtils.isEmpty(id)){
			//删除模板
			showLoadDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
			params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
			params.put("mbid", id);
			HttpWebService.getDataFromServer(NetConstant.DELETETEMPLATE, params, true, this);
		}
	}
}
