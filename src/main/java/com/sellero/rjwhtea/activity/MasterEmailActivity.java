/*
 * Shows a paged list of messages for the stored dwid and userid, fetched page by page from the
 * server. Pulling from the top resets the page to 0 and replaces the list, and pulling from the
 * bottom asks for the next page and appends it. The reply handler allows pulls in both directions
 * once items arrive, and only from the top after an empty page or an error. Tapping a row opens
 * the message detail. The compose icon opens a send screen, and when it returns RESULT_OK the
 * first page is reloaded.
 */
package com.sellero.rjwhtea.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.belnerel.dingdong.client.adapter.MasterEmailAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetEmail;
import com.belnerel.dingdong.client.bean.localbean.EmailMsg;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

public class MasterEmailActivity extends BaseActivity implements OnClickListener,HttpWebServiceCallBack {
	private MasterEmailAdapter emailListAdapter;
	private ListView emailLv;
	SwipyRefreshLayout mSwipyRefreshLayout;
	/**
	 * This is the zero-based index of the page last asked for. After a top refresh and two bottom
	 * pulls it is 2, sent as pageindex "2".
	 */
	int pageNumber = 0;
	/**
	 * The same code is passed to startActivityForResult and checked in onActivityResult. Results
	 * from any other request are ignored.
	 */
	private static final int REQUESTCODE = 0x7b;
	
	/**
	 * isRefresh comes back in the callback. True clears the adapter before adding the page and false
	 * appends to it.
	 */
	final void doGetEmailList(boolean isRefresh){
        Map<String, String> dataMap = new HashMap<String, String>();
        // dwid and userid are the preference values written at login.
        dataMap.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap,"dwid"));
        dataMap.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap,"userid"));
        dataMap.put("pageindex", pageNumber+"");
        // GETMYEMAIL must match the case in onServerDataAcquired, or the response is ignored.
        HttpWebService.getDataFromServer(NetConstant.GETMYEMAIL, dataMap, isRefresh, this);
    }
	
	private void initTitle(){
		setTitleImgVisible(this, 0, R.drawable.nav_compose);
		setTitleText(this,"园长信箱", "返回", null, true);
		getRightIV(this).setOnClickListener(this);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();				
			}
		});
	}
	
	private void initView(){
		emailLv = (ListView) findViewById(R.id.lv_email_list);
		emailListAdapter = new MasterEmailAdapter(this);
		emailLv.setAdapter(emailListAdapter);
		
		emailLv.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The item comes from the adapter attached to this ListView, whose rows are
				// EmailMsg objects added by appendToList.
				MasterEmailAdapter adapter = (MasterEmailAdapter) parent.getAdapter();
				EmailMsg msg = (EmailMsg) adapter.getItem(position);
				Intent intent = new Intent(MasterEmailActivity.this,EmailDetialActivity.class);
				intent.putExtra("msg", msg);
				startActivity(intent);
			}
		});
		
		mSwipyRefreshLayout =  (SwipyRefreshLayout)findViewById(R.id.srl_swipe_container);
		mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				switch (direction) {
				case TOP:
					pageNumber = 0;
					doGetEmailList(true);
					// The spinner is stopped as soon as the request is sent, not when the response
					// arrives.
					mSwipyRefreshLayout.setRefreshing(false);
					break;
				case BOTTOM:
					// The page advances before the request. If that page comes back empty, the
					// handler allows pulls only from the top, so no further page is asked for
					// until a top refresh resets the counter.
					pageNumber++;
					doGetEmailList(false);
					mSwipyRefreshLayout.setRefreshing(false);
					break;
				default:
	            	break;
				}
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUESTCODE){
			if(resultCode == Activity.RESULT_OK){
				// Reloads the first page with isRefresh true, so the list is replaced rather than
				// appended.
				pageNumber = 0;
				doGetEmailList(true);
			}
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_img:
			// A RESULT_OK coming back with REQUESTCODE makes onActivityResult reload the list.
			startActivityForResult(new Intent(MasterEmailActivity.this,SendEmailToMasterActivity.class),REQUESTCODE);
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		initTitle();
		initView();
		// Starts a refresh from code after initView has attached the listener, which is what the
		// first load relies on.
		mSwipyRefreshLayout.doPullRefreshing(300);
	}
	
	public void onServerDataAcquired(int serviceCode, HttpResult response, boolean isRefresh) {
		switch (serviceCode) {
		case NetConstant.GETMYEMAIL:
			// The reply is dropped if the views were never set up.
			if(mSwipyRefreshLayout!=null&&emailLv!=null){
				ResGetEmail data = (ResGetEmail) response.getObj();
				if(response.getResultCode()>0&&data!=null){
					// An empty or missing list leaves the adapter untouched, even on a refresh.
					if(data.getMsglist()!=null&&!data.getMsglist().isEmpty()){
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
						if(isRefresh){
							// A refresh clears the old rows only once a non-empty page has
							// arrived, so the list is never left blank while items exist.
							emailListAdapter.clear();
						}
				    	emailListAdapter.appendToList(data.getMsglist());
					}else {
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					}
				}else {
					if(!StringUtils.isEmpty(response.getResultMsg())){
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(response.getResultMsg());
					}else {
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(response.getResultCode());
					}
				}
			}
			break;
	
		default:
			break;
		}
	}
}
