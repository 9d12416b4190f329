/*
 * Edits one user field, chosen by the integer "type" extra (name, birthday or address), and saves
 * it on the server. The right title item sends the typed text along with the stored unit and user
 * ids. On success, the callback returns the type and the saved text to the caller and closes. The
 * text is kept in currentData between request and reply because the callback has no other access
 * to it.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Note: 用户信息编辑界面
 */
public class UserDataEditActivity extends BaseActivity implements HttpWebServiceCallBack {
    EditText inputData;
    /**
     * Set only when a request is sent, so the reply reports exactly the text that was submitted.
     */
    String currentData = null;
    int type;

    private void initTitle(int type){
        // A type outside the three constants, including the 0 used when the extra is absent, sets
        // no title.
        switch (type){
            case LocalConstant.TYPE_NAME: // 修改姓名
                setTitleText(this, " ", "修改姓名", "保存", true);
                break;
            case LocalConstant.TYPE_BIRTHDAY: // 修改生日
                setTitleText(this, " ", "修改生日", "保存", true);
                break;
            case LocalConstant.TYPE_ADDRESS: // 详细地址
                setTitleText(this, " ", "修改地址", "保存", true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data_edit_main);

        type = getIntent().getIntExtra("type", 0);
        initTitle(type);

        inputData = (EditText) findViewById(R.id.etT_user_data);

        getRightTV(this).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = inputData.getText().toString();
                // Empty input shows a toast and sends nothing.
                if(StringUtils.isEmpty(inputText)){
                    showToast("请输入内容！");
                }
                else{
                    currentData = inputText;
                    showLoadDialog();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
                    params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
                    params.put("value", inputText);
                    // The same type that chose the title tells the server which field to change.
                    params.put("type", String.valueOf(type));

                    HttpWebService.getDataFromServer(NetConstant.SAVEUSERDATA, params, true, UserDataEditActivity.this);
                }
            }
        });
    }

    @Override
    public void onServerDataAcquired(int action, HttpResult result, boolean isFormCacheData) {
        dismissLoadDialog();
        switch (action){
            case NetConstant.SAVEUSERDATA:
                // A non-positive result code leaves the screen open with the input unchanged and
                // shows no message.
                if(result.getResultCode() > 0){
                    Intent it = new Intent();
                    it.putExtra("type", type);
                    it.putExtra("value", currentData);
                    setResult(LocalConstant.SELECT_RESULT_MODIFY_USERDATA, it);
                    finish();
                }
                break;
        }
    }
}
