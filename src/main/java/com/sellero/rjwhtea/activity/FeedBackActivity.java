/*
 * Sends the typed feedback to the server as a POSTADVICE request with the dwid and userid stored
 * in preferences. An empty box stops at a toast. Otherwise the load dialog stays up until
 * onServerDataAcquired dismisses it; on a positive result code it thanks the user and closes the
 * screen.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 * 
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack {

    private EditText feedBackET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        initTitle();
        initView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The right title slot gets empty text and no listener, so the send button in the layout
        // is the only way to submit.
        setTitleText(this, "意见反馈", "返回", "", true);
        setLeftClose(this);
        getLeftTV(this).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        feedBackET = (EditText) findViewById(R.id.feed_back_et);
        Button sendBT = (Button) findViewById(R.id.feed_back_send_bt);
        sendBT.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.feed_back_send_bt:
            String content = feedBackET.getText().toString();
            // Empty content is rejected before any request is built, and the load dialog is not
            // shown.
            if(StringUtils.isEmpty(content)){
                showToast("请输入反馈内容！");
            } else {
                showLoadDialog();
                Map<String, String> param = new HashMap<String, String>();
                param.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
                param.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
                param.put("content", content);
                // The reply comes back through onServerDataAcquired with request id POSTADVICE.
                HttpWebService.getDataFromServer(NetConstant.POSTADVICE, param, true, this);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onServerDataAcquired(int requestId, HttpResult result, boolean cached) {
        dismissLoadDialog();
        switch (requestId) {
        case NetConstant.POSTADVICE:
            // A non-positive code only clears the load dialog; the text stays in the box for
            // another try.
            if (result.getResultCode() > 0) {
                showToast("感谢反馈！");
                finish();
            } 
            break;

        default:
            break;
        }
    }

}
