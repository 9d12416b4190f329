/*
 * Help screen that fetches usage entries from the server with an empty parameter map and appends
 * them to a list adapter. onCreate must build the adapter before sending the request, because the
 * callback writes into it.
 */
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

    private UseHelpListAdapter adapter;

    private void doGetHelpList(){
        showLoadDialog();

        Map<String, String> params = new HashMap<String, String>();
        // The action constant is echoed back to onServerDataAcquired, which uses it to choose how
        // to read the reply.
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
        adapter = new UseHelpListAdapter(this);
        ((ListView) findViewById(R.id.use_help_lv)).setAdapter(adapter);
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
    public void onServerDataAcquired(int action, HttpResult result, boolean isFormCacheData) {
        // Dismissed before the switch, so the dialog closes whatever action or outcome arrives.
        dismissLoadDialog();
        switch (action){
            case NetConstant.GETUSAGEHELP:
                ResGetUsage res = (ResGetUsage) result.getObj();

                // Failure shows no message: a non-positive code, a null body or an empty list just
                // leaves the list empty.
                if(result.getResultCode() > 0 && res != null && res.getHelplist() != null && !res.getHelplist().isEmpty()){
                    adapter.appendToList(res.getHelplist());
                }
                break;
        }
    }
}
