/*
 * Shows a paged list of messages for one account chosen by the caller's intent extras, and opens a
 * tapped row's link in WebActivity. onCreate reads xxbm, lxrxm and lxrid, builds the title and
 * list, registers a push receiver and starts a pull refresh. A top pull or a matching push resets
 * pageNumber to 0 and requests with isSave true, and a bottom pull advances pageNumber and
 * requests with isSave false. Every request names this activity as its callback, and
 * onServerDataAcquired replaces or appends rows and sets which pull directions are allowed.
 * pageNumber is shared by the pull listener, the receiver and the request builder.
 */
package com.sellero.rjwhtea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.PublishAccountAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.GetPublicMsgBean;
import com.belnerel.dingdong.client.bean.localbean.Gzhxx;
import com.belnerel.dingdong.client.bean.localbean.PushMsg;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 公众号消息主界面
 */
public class PublishAccountActivity extends BaseActivity implements HttpWebServiceCallBack {

    /**
     * Pull control whose directions are narrowed to top only when a page comes back empty or
     * fails, which stops further bottom pulls until a non-empty page allows both again.
     */
    SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Zero-based page index sent as pageindex; e.g. a refresh followed by three bottom pulls
     * requests pages 0, 1, 2 and 3.
     */
    int pageNumber = 0;
    private ListView publishDataLv;
    private PublishAccountAdapter adapter;
    /**
     * lxrxm is the title here and in WebActivity; lxrid is compared with a push message's value to
     * decide whether to reload.
     */
    String lxrxm, lxrid;
    private MyApplication ap;

    /** 学校编码 */
    private String xxbm;

    /**
     * Reads the row from the list's own adapter; rows with an empty XXLJ are ignored, otherwise
     * XXLJ is appended to a fixed base address and opened in WebActivity under this account's
     * name.
     */
    private AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PublishAccountAdapter adapter = (PublishAccountAdapter) parent.getAdapter();
            if (adapter != null) {
                Gzhxx item = (Gzhxx) adapter.getItem(position);
                if (item != null && !StringUtils.isEmpty(item.getXXLJ())) {
                    Intent intent = new Intent(PublishAccountActivity.this, WebActivity.class);
                    intent.putExtra("title", lxrxm);// 取公众号的名称
                    intent.putExtra("url", "http://resource.app.example/"+item.getXXLJ());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_publish_account);

        ap = (MyApplication) getApplication();

        xxbm = getIntent().getStringExtra("xxbm");
        lxrxm = getIntent().getStringExtra("lxrxm");
        lxrid = getIntent().getStringExtra("lxrid");

        initTitle();
        initView();

        // Registered here and unregistered in onDestroy, which then nulls the field so its null
        // check skips a second unregister.
        registerReceiver(pushMsgReceiver, new IntentFilter("com.sellero.rjwhtea.push_receivered_msg"));

        // Starts the first load through the refresh listener, which initView must already have
        // set.
        mSwipyRefreshLayout.doPullRefreshing(300L);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        setTitleText(this, lxrxm, "返回", null, true);
        setLeftClose(this);// 显示左边的按钮
        getLeftTV(this).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLeftClose(this);// 显示左边的按钮
    }

    private void initView() {
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.publish_account_srl);

        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The spinner is turned off as soon as the request is sent, not when its reply
                // arrives.
                switch (direction) {
                    case TOP:
                        pageNumber = 0;
                        doPublishAccountData(true);
                        mSwipyRefreshLayout.setRefreshing(false);
                        break;
                    case BOTTOM:
                        pageNumber = pageNumber + 1;
                        doPublishAccountData(false);
                        mSwipyRefreshLayout.setRefreshing(false);
                        break;
                }
            }
        });

        publishDataLv = (ListView) findViewById(R.id.publish_data_lv);

        // 初始化适配器，数据返回后对数据进行刷新
        adapter = new PublishAccountAdapter(this);
        publishDataLv.setAdapter(adapter);
        publishDataLv.setOnItemClickListener(myItemClickListener);
    }

    /**
     * 获取消息列表
     * @param isSave
     */
    final void doPublishAccountData(boolean isSave) {
        // Builds the request from the stored userid preference, the account id xxbm and the
        // current pageNumber; the reply is handled in onServerDataAcquired under GETPUBLICMSG.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
        map.put("gzhid", xxbm);
        map.put("pageindex", String.valueOf(pageNumber));
        HttpWebService.getDataFromServer(NetConstant.GETPUBLICMSG, map, isSave, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pushMsgReceiver != null) {
            unregisterReceiver(pushMsgReceiver);
            pushMsgReceiver = null;
        }
    }

    /**
     * Reloads from page 0 only when the push message's attr is 601 or 603 and its value equals
     * lxrid; a missing intent, message or custom content, or an empty attr or value, is ignored.
     */
    private BroadcastReceiver pushMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                PushMsg pushMsg = (PushMsg)intent.getSerializableExtra("pushMsg");
                if(pushMsg != null && pushMsg.getCustom_content() != null) {
                    String affairid = pushMsg.getCustom_content().getAttr(); //消息类型
                    String contactid = pushMsg.getCustom_content().getValue(); //联系人id或公众号消息标题id
                    if(!StringUtils.isEmpty(affairid) && !StringUtils.isEmpty(contactid)) {
                        if(("601".equals(affairid) || "603".equals(affairid)) && contactid.equals(lxrid)) {
                            // 属于当前公众号的消息，刷新列表
                            pageNumber = 0;
                            doPublishAccountData(true);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onServerDataAcquired(int requestType, HttpResult resultData, boolean isRefresh) {
        switch (requestType) {
            case NetConstant.GETPUBLICMSG:// 消息记录
                // Skips the reply if the views have not been set up.
                if (mSwipyRefreshLayout != null && publishDataLv != null) {
                    GetPublicMsgBean publicAccount = (GetPublicMsgBean) resultData.getObj();
                    if (resultData.getResultCode() > 0 && publicAccount != null) {
                        // A non-empty page allows pulling from the bottom for more. An empty page
                        // or an error limits the control to top refresh, so paging stops at the
                        // last page. An empty refreshed first page also clears the rows.
                        if (publicAccount.getGzhxxlist() != null && !publicAccount.getGzhxxlist().isEmpty()) {// 有数据返回
                            mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                            if (isRefresh)
                                adapter.clear();

                            adapter.appendToList(publicAccount.getGzhxxlist());
                        } else {
                            mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            if (isRefresh)
                                adapter.clear();
                        }
                    } else {
                        // A failure shows the server message if there is one, otherwise the result
                        // code, and limits pulls to top refresh; the rows already shown are kept.
                        if (!StringUtils.isEmpty(resultData.getResultMsg())) {
                            mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            showToast(resultData.getResultMsg());
                        } else {
                            mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                            showToast(resultData.getResultCode());
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

}
