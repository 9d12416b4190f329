/*
 * Shows upload records read from the local database and rebuilds the list whenever an
 * upload-status broadcast arrives. The receiver is registered in onStart and unregistered in
 * onStop, so refreshes happen only while the screen is visible. onCreate fills the list once
 * before that.
 */
package com.sellero.rjwhtea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.UploadListAdapter;
import com.belnerel.dingdong.client.bean.localbean.UploadPicData;
import com.belnerel.dingdong.client.database.DbDao;

import java.util.List;

/**
 * Note: 上传列表界面
 */
public class UploadPicListActivity extends BaseActivity {

	private DbDao dao;        //上传列表数据依赖源
	private ListView uploadLv;

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		setTitleText(this, "上传列表", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
	}
	
	private void initView(){
		uploadLv = (ListView) findViewById(R.id.uploadLv);
		// Must be set before setUploadView runs, since that method reads from it.
		dao = DbDao.getInstance(this);
	}

    private void registerBroadcast(){
        IntentFilter filter = new IntentFilter("com.sellero.rjwhtea.upload_status");
        registerReceiver(updateReceiver, filter);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setUploadView();
        }
    };

	final void setUploadView(){
		// A fresh adapter is built from the full query each time, instead of updating the previous
		// one.
		List<UploadPicData> data = dao.queryAllUploadPicData();

		// On a null or empty result, the list view keeps its previous adapter.
		if(data != null && !data.isEmpty()){
			UploadListAdapter adapter = new UploadListAdapter(this, data);
			uploadLv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_pic_main);

		initTitle();
		initView();
		setUploadView();

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
	protected void onStart() {
		super.onStart();
		registerBroadcast();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairing this with the register call in onStart matches each registration with one
		// unregistration.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}

	}

}
