/*
 * Records a voice clip while the record button is held down, lets the user play or delete it, and
 * hands its path and length back to the calling screen on save. Pressing the button creates and
 * shows a new VoiceRecodrDialog, and releasing or cancelling the touch calls stop on it. The
 * dialog's success callback stores the path and length in fields, and the save, play and delete
 * handlers read them. Playback is stopped whenever the screen pauses.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.util.AudioUtil;
import com.belnerel.dingdong.client.view.VoiceRecodrDialog;

import java.io.File;

/**
 * 支持语音input
 *
 */
public class HomeHelperVoiceActivity extends BaseActivity implements
        OnClickListener {
    /*
     * 录音导航
     */
    private LinearLayout bottomRoot;
    ImageView palyVoiceImg;
    private Button deleteVoiceBtn;
    ImageButton startRcdBtn;
    private TextView closeDeleteBtn;

    /** 录音工具进度条 */
    VoiceRecodrDialog dialog;
    /** 保存的语音路径 */
    String voicePath;
    String contentLength;
    private ImageView voiceiv;
    TextView voicetv;
    /**
     * Passed to setResult in place of RESULT_OK, so the caller's onActivityResult must compare the
     * result code against this value.
     */
    protected static final int VOICE_SUCCESS = 0x22b;

    private void initTitle() {

        setTitleText(this, "", "返回", "保存", true);
        setLeftClose(this);
        getLeftTV(this).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getRightTV(this).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回数据到语音界面
                if (voicePath != null && !voicePath.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("path", voicePath);
                    // The length goes out as the string form of the callback's long under the key
                    // "lenth", and the receiver must read that exact key.
                    intent.putExtra("lenth", contentLength);
                    setResult(VOICE_SUCCESS, intent);
                    finish();
                } else {
                    showToast("语音不能为空");
                }
            }
        });
    }

    private void initView() {
        /* 录音界面 */
        bottomRoot = (LinearLayout) findViewById(R.id.file_record_bottom_ll);
        palyVoiceImg = (ImageView) findViewById(R.id.voice_play_img);
        deleteVoiceBtn = (Button) findViewById(R.id.voice_delete_btn);
        startRcdBtn = (ImageButton) findViewById(R.id.start_record_btn);
        closeDeleteBtn = (TextView) findViewById(R.id.close_delete_view);
        voiceiv = (ImageView) findViewById(R.id.show_play_ive);
        voiceiv.setTag(0);
        voicetv = (TextView) findViewById(R.id.show_palytime_txt);

        palyVoiceImg.setOnClickListener(this);
        // The play button stays hidden until a recording succeeds; onsucess shows it and delete
        // hides it again.
        palyVoiceImg.setVisibility(View.GONE);
        deleteVoiceBtn.setOnClickListener(this);
        closeDeleteBtn.setOnClickListener(this);

        startRcdBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Each press builds a fresh dialog and overwrites the field, so a later release
                // stops the dialog from the latest press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRcdBtn.setImageResource(R.drawable.voice_rcd_btn_pressed);
                    //开始录音
                    dialog = new VoiceRecodrDialog(HomeHelperVoiceActivity.this,
                            new VoiceRecodrDialog.SucessCallback() {

                                @Override
                                public void onsucess(String path, long length) {
                                    /**
                                     * 录音返回 根据这个path进行其他操作 length为语音的时间长度
                                     * */
                                    voicePath = path;
									/* --显示语音和时间-- */
                                    /* 显示时间 */
                                    // 初始化时间
                                    contentLength = String.valueOf(length);
                                    // For example, a length of 5 shows as 5'.
                                    voicetv.setText(contentLength + "'");
                                    // 显示声音按钮
                                    palyVoiceImg.setVisibility(View.VISIBLE);
                                }

                                // A failed recording changes nothing, so any earlier voicePath and
                                // its play button stay in place.
                                @Override
                                public void onFaila() {
                                }
                            });
                    dialog.show();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startRcdBtn.setImageResource(R.drawable.voice_rcd_btn_nor);
                    //结束录音
                    if (dialog != null) {
                        dialog.stop();
                    }
                }
                // Returning true consumes the gesture, which is what makes the later UP and CANCEL
                // events reach this listener.
                return true;
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.close_delete_view:
                // 底部关闭
                bottomRoot.setVisibility(View.GONE);
                break;
            case R.id.voice_play_img:
                //播放录音
                if (!StringUtils.isEmpty(voicePath)) {
                    AudioUtil.playAudio(voicePath, voiceiv);
                }
                break;
            case R.id.voice_delete_btn:
                if (!StringUtils.isEmpty(voicePath)) {
                    // 删除录音文件并隐藏播放按钮
                    File file = new File(voicePath);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        // If the delete throws, the button stays visible and a toast shows, but
                        // the path is still cleared below.
                        palyVoiceImg.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showToast("删除失败！");
                    }
                    // Cleared on every delete, so save then refuses and play does nothing.
                    voicePath = null;
                    voicetv.setText("");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_record_layout);
        initTitle();
        initView();
    }

    @Override
    protected void onPause() {
        // Stops any clip started from the play button so that it does not keep sounding after the
        // screen leaves the foreground.
        super.onPause();
        //停止播放录音文件
        AudioUtil.stopCurrentAudioPlaying();
    }
}
