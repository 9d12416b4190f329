package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.UseHelpListAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetUsage;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Note: 使用帮助界面
 */
public class UseHelpActivity extends BaseActivity implements HttpWebServiceCallBack {

    private UseHelpListAdapter adpater;

    /**
     * Action code 30 is sent with no parameters. The reply is handled in onServerDataAcquired.
     */
    private void doGetHelpList(){
        showLoadDialog();

        Map<String, String> params = new HashMap<String, String>();
        HttpWebService.getDataFromServer(NetConstant.GETUSAGEHELP, params, true, this);
    }

    private void initTitle(){
        setTitleText(this, "使用帮助", "返回", null, true);
        setLeftClose(this);
        getLeftTV(this).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        adpater = new UseHelpListAdapter(this);
        ((ListView) findViewById(R.id.use_help_lv)).setAdapter(adpater);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_help_main);

        initTitle();
        initView();
        doGetHelpList();
	}

    @Override
    public void onServerDataAcquired(int action, HttpResult iResult, boolean isFormCacheData) {
        // The dialog is dismissed for every action code.
        dismissLoadDialog();
        switch (action){
            case NetConstant.GETUSAGEHELP:
                ResGetUsage result1 = (ResGetUsage) iResult.getObj();

                // A failed call or an empty list leaves the adapter unchanged and shows no
                // message.
                if(iResult.getResultCode() > 0 && result1 != null && result1.getHelplist() != null && !result1.getHelplist().isEmpty()){
                    adpater.appendToList(result1.getHelplist());
                }
                break;
        }
    }
}
