/*
 * Collects a title and a description for a new album and submits them with ApiRequest.addAlbum
 * when the title bar's confirm button is tapped. A blank title stops at a toast. Otherwise the
 * load dialog stays up until onServerDataAcquired, which returns RESULT_OK to the caller and
 * closes the screen on a positive ADDALBUM result code. The cover button opens a bottom picture
 * menu in which only the cancel item is handled.
 */
package com.sellero.rjwhtea.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

/**
 * 创建宝宝相册 activity
 * 
 */
public class CreateBabyAlbumActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack {
    private EditText babyAlbumTitle;
    private EditText babyAlbumDes;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_new_baby_album_layout);
        initTitle();
        initView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        setTitleText(this, "新建相册", "返回", "确定", true);
        setLeftClose(this);
        setLeftTvClose(this);
        getRightTV(this).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The confirm button is the only path that reaches doCreateAlbum.
                doCreateAlbum();
            }
        });
    }
    
    /**
     * 执行创建相册的操作
     */
    protected void doCreateAlbum() {
        String title = babyAlbumTitle.getText().toString();
        // Only the title is required; the description is sent as typed, even when empty.
        if (StringUtils.isEmpty(title)) {
            showToast("请输入相册名称");
            return;
        } else {
            String des = babyAlbumDes.getText().toString();
            showLoadDialog();
            // The load dialog is dismissed in onServerDataAcquired, where the reply arrives as
            // request ADDALBUM.
            ApiRequest.addAlbum(title, des, this);
        }
    }
    
    /**
     * 初始化控件
     */
    private void initView() {
        //输入相册标题
        babyAlbumTitle = (EditText) findViewById(R.id.baby_album_title_et);
        //输入相册描述
        babyAlbumDes = (EditText) findViewById(R.id.baby_album_des_et);
        //添加相册标题的封面
        ImageButton babyAlbumCoverBtn = (ImageButton) findViewById(R.id.baby_album_cover_btn);
        babyAlbumCoverBtn.setOnClickListener(this);
    }
    
    /**
     * 加载弹出的添加菜单框
     */
    private AlertDialog picAddBottomDialog;

    private void showPicAddDialog(){
        picAddBottomDialog = new AlertDialog.Builder(this).create();
        // show() comes first so the window exists before its content and layout are replaced.
        picAddBottomDialog.show();
        Window window = picAddBottomDialog.getWindow();
        // 设置背景色为透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 设置对话框显示的内容
        window.setContentView(R.layout.picture_menu);
        // 设置窗口出现的位置
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 设置选择的项
        TextView takePhotoTv = (TextView) window.findViewById(R.id.take_photo_tv);
        TextView albumTv = (TextView) window.findViewById(R.id.album_tv);
        TextView cancelTv = (TextView) window.findViewById(R.id.cancel_tv);
        takePhotoTv.setOnClickListener(this);
        albumTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baby_album_cover_btn: //添加相册封面
            showPicAddDialog();
            break;
        case R.id.cancel_tv:
            picAddBottomDialog.dismiss();
            break;

        default:
            break;
        }
    }

    
    @Override
    public void onServerDataAcquired(int requestId, HttpResult result, boolean cached) {
        // Runs for every request id, so the load dialog never outlives the reply.
        dismissLoadDialog();
        switch (requestId) {
            case NetConstant.ADDALBUM:
                // A non-positive code leaves the screen open with no message and the entered text
                // intact, so the user can retry.
                if (result.getResultCode() > 0) {
                    setResult(RESULT_OK);
                    finish();
                    
                }
                break;
    
            default:
                break;
        }

        
    }

}
