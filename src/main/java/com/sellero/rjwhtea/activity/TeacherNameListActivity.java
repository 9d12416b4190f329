/*
 * Loads the list of positions for the current unit from the server and lets the user pick one.
 * onCreate sets the title and builds the adapter with the previously saved "gwId". It then
 * requests action 62 with the stored "dwid", and the callback appends the returned list to the
 * adapter. Tapping a row saves that row's id and name under "gwId" and "gwMc" and closes, passing
 * nothing back as a result.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.TeaCallNameListAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetJsxx;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Note: 老师称呼列表
 */
public class TeacherNameListActivity extends BaseActivity  implements HttpWebServiceCallBack{

    private ListView teacherListView;
    TeaCallNameListAdapter adapter;

    private void doGetCallNameList(){
        showLoadDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));

        // Action 62 here must match the case in onServerDataAcquired, which routes the reply.
        HttpWebService.getDataFromServer(62, params, true, this);
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        setTitleImgVisible(this, 0, 0);
        setTitleText(this, "职位列表", "返回", null, true);
        getLeftTV(this).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLeftClose(this);
    }

    private void initView(){
        teacherListView = (ListView) findViewById(R.id.lvT_call_name_list);
        String gwId = spUtil.getStrPreferenceByParamName(this, "gwId");
        // The adapter receives the saved id once, at construction; picking a row closes the
        // screen, so the adapter is not updated afterwards.
        adapter = new TeaCallNameListAdapter(this, gwId);
        teacherListView.setAdapter(adapter);
        teacherListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String gwId= adapter.getGwId(position);
                String gwMc = adapter.getGwMc(position);
                spUtil.setStrPreference(TeacherNameListActivity.this, "gwId", gwId);
                spUtil.setStrPreference(TeacherNameListActivity.this, "gwMc", gwMc);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_call_name_list_main);

        initTitle();
        initView();

        doGetCallNameList();
    }

    @Override
    public void onServerDataAcquired(int action, HttpResult result, boolean isFormCacheData) {
        // The loading dialog is dismissed before the action check, so it closes for every
        // callback.
        dismissLoadDialog();
        switch (action){
        case 62:
            ResGetJsxx res = (ResGetJsxx) result.getObj();

            // A non-positive result code, a null body, or a null or empty list each count as
            // failure and show the same toast; only a non-empty list is appended.
            if(result.getResultCode() > 0 && res != null && res.getGwlist() != null && !res.getGwlist().isEmpty()){
                adapter.appendToList(res.getGwlist());
            }else{
                showToast("获取失败！");
            }
            break;
        default:
            break;
        }
    }
}
