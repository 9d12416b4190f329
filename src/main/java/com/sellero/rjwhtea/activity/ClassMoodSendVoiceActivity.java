/*
 * Lets the user record a voice clip by holding a button, play it back or discard it, and then post
 * it as a class mood. The recorder dialog's success callback fills voicePath and contentLength.
 * The title bar's send button needs voicePath, shows the load dialog and requests the text post.
 * onServerDataAcquired takes the returned message id and calls boostUploadVoice, which posts the
 * file with the stored dwid and userid. voicePath is the shared state here: it gates sending,
 * playback and re-recording, and it blocks the picture grid once a recording exists.
 */
package com.sellero.rjwhtea.activity;

import net.tsz.afinal.http.AjaxParams;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.alibaba.fastjson.JSON;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.BKAjaxCallBack;
import com.belnerel.dingdong.client.adapter.MoodSendPicGridViewAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.IssueMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.ResBaseBean;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.util.AudioUtil;
import com.belnerel.dingdong.client.view.VoiceRecodrDialog;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Screen for posting a class mood with a voice clip. Sending takes two steps: ISSUEMOOD publishes
 * the mood, then the recording is uploaded against the message id the server returns.
 */
public class ClassMoodSendVoiceActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack{

	public static final int PICTAKEPHOTO = 1;
	public static final int PICINTUKU = 2;
	private GridView voiceGv; // 显示图片
	private MoodSendPicGridViewAdapter adapter;
	private LinearLayout bottomRoot;
	ImageButton startRcdBtn;
	private ImageView voiceiv;
	private AlertDialog picAddBottomDialog;
	/**
	 * Null until the recorder reports success; set back to null by the re-record button.
	 */
	String voicePath = null;
	/**
	 * Compared against adpt.getListCount() in itemClickListener; once the count reaches 9, a tap
	 * on the last cell shows a toast instead of the picture menu.
	 */
	int photoCount = 9;
	/**
	 * Recording length as text, taken from msgTime in the recorder callback; it is shown with a
	 * trailing apostrophe and sent as the contentlength upload field.
	 */
	String contentLength = null;
	ImageView playVoiceImg;
	TextView voicetv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_mood_send_voice_layout);
		initTitle();
		initView();
	}

	/**
	 * 加载弹出的菜单框 添加图片的dialog
	 */
	final void showPicAddDialog() {
		// The recording panel is hidden while the picture menu is up, and nothing in this class
		// shows it again.
		bottomRoot.setVisibility(View.GONE);
		picAddBottomDialog = new AlertDialog.Builder(this).create();
		// show() runs before the window is touched so that the dialog's window exists and its
		// content can be replaced by the custom menu layout.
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
		// All three items route to this activity's onClick; only cancel_tv has a case there, which
		// dismisses this dialog.
		takePhotoTv.setOnClickListener(this);
		albumTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}
	/**
	 * 初始化事件点击监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, 
				View view, int position, long id) {
			
			 // Pictures and voice are exclusive: once a recording exists, every grid tap stops at
			 // this toast.
			 if(!StringUtils.isEmpty(voicePath)){
	    		  showToast("照片和语音只能选择一种！");
	    		  return;
	    	  }
			MoodSendPicGridViewAdapter adpt = (MoodSendPicGridViewAdapter) parent.getAdapter();
			// Only the last cell reacts. Example: with a count of 9, position 8 is the last cell
			// and 9 >= 9, so the limit toast appears; with a count of 3, position 2 opens the
			// menu.
			if (position == adpt.getListCount() - 1) {
				if(adpt.getListCount() >= photoCount){
					showToast("最多发送9张图片！");
					return;
				}
				showPicAddDialog();
			}
		}
	};
	private void initTitle() {
		setTitleText(this, "发布动态", "返回", "发送", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtils.isEmpty(voicePath)){
					showToast("无可发布的内容！");
					return;
				}
				showLoadDialog();
				// The mood text is published first, with a null argument; the clip upload waits
				// for the ISSUEMOOD reply in onServerDataAcquired.
				ApiRequest.sendNewClassMoodText(null, ClassMoodSendVoiceActivity.this);
			}
		});
	}

	private void initView() {
		voiceGv = (GridView) findViewById(R.id.voice_photo_gv);
		bottomRoot = (LinearLayout) findViewById(R.id.bottom_root);
		Bitmap addBm = BitmapFactory.decodeResource(getResources(),
				R.drawable.classmood_add_voice_pic);
		adapter = new MoodSendPicGridViewAdapter(this, addBm);
		voiceGv.setAdapter(adapter);
		voiceGv.setOnItemClickListener(itemClickListener);
		voiceiv = (ImageView) findViewById(R.id.audio_icon_iv);
		// The tag starts at 0; the view is handed to AudioUtil.playAudio in playVoice.
		voiceiv.setTag(0);
		voicetv = (TextView) findViewById(R.id.audio_time_tv);
		playVoiceImg = (ImageView) findViewById(R.id.voice_palyicon_iv);
		Button reRcdBtn = (Button) findViewById(R.id.rerecord_btn);
		startRcdBtn = (ImageButton) findViewById(R.id.start_record_btn);
		TextView closeTv = (TextView) findViewById(R.id.voicetitle_cancel_tv);
		playVoiceImg.setOnClickListener(this);
		// Stays hidden until the recorder callback has a clip to play.
		playVoiceImg.setVisibility(View.GONE);
		reRcdBtn.setOnClickListener(this);
		closeTv.setOnClickListener(this);
		// Press and hold to record: ACTION_DOWN opens the recorder dialog and ACTION_UP or
		// ACTION_CANCEL stops it.
		// Returning false leaves the button's normal touch handling in place.
		startRcdBtn.setOnTouchListener(new View.OnTouchListener() {
			// Kept across touch events so that ACTION_UP or ACTION_CANCEL stops the same dialog
			// that ACTION_DOWN created.
			private VoiceRecodrDialog dialog;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startRcdBtn.setImageResource(R.drawable.class_mood_bg_recording_off);
					dialog = new VoiceRecodrDialog(ClassMoodSendVoiceActivity.this,new VoiceRecodrDialog.SucessCallback() {

						@Override
						public void onsucess(String path, long msgTime) {
							// Each successful recording replaces the previous path and length.
							voicePath = path;
							contentLength = String.valueOf(msgTime);
							voicetv.setText(contentLength + "'");
							playVoiceImg.setVisibility(View.VISIBLE);
						}

						@Override
						public void onFaila() {

						}
					});
					dialog.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					startRcdBtn.setImageResource(R.drawable.class_mood_bg_recording_normal);
					// Guards against an UP or CANCEL that arrives with no earlier DOWN on this
					// listener.
					if (dialog != null) {
						dialog.stop();
					}
				}
				return false;
			}
		});
	}

	/**
	 * Posts the recorded file with type 1, linked to the published mood by xxid. A reply whose
	 * exeustate state is "1" sets result code 12 and closes the screen; any other state, or a
	 * reply that fails to parse, shows a toast and keeps the screen open.
	 */
	private void boostUploadVoice(String xxid) {
		AjaxParams params = new AjaxParams();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		try {
			// If the file is missing, the exception is printed and the request still goes out
			// without filedata.
			params.put("filedata", new File(voicePath));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("xxid", xxid);
		params.put("type", "1");
		params.put("contentlength", contentLength);
		MyApplication.http.post("http://resource.example/web/SaveMsgFile.ashx", params,
				new BKAjaxCallBack<Object>(null) {
					@Override
					public void onSuccess(Object t) {
						try {
							ResBaseBean baseBean = JSON.parseObject(t.toString(), ResBaseBean.class);
							// Success is the literal state "1"; any other value counts as a failed
							// post.
							if (baseBean.getExeustate().getState().equals("1")) {
								setResult(12);
								finish();
							} else {
								showToast("发表失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast("上传失败！");
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						showToast("发表失败！");
					}
				});
	}

	private void playVoice() {
		// voiceiv is passed along with the path to AudioUtil.playAudio.
		AudioUtil.playAudio(voicePath,voiceiv);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.voice_palyicon_iv:
			if(!StringUtils.isEmpty(voicePath)){
				playVoice();
			}
			break;
		case R.id.rerecord_btn:
			if(!StringUtils.isEmpty(voicePath)){
				// Deletes the clip file, hides the play icon, and clears the path and time text,
				// so sending is refused until a new recording succeeds.
				File file = new File(voicePath);
				try {
					if(file.exists()){
						file.delete();
					}
					playVoiceImg.setVisibility(View.GONE);
				}catch (Exception e) {
					e.printStackTrace();
					showToast("删除失败！");
				}
				voicePath = null;
				voicetv.setText("");
			}
			break;
		case R.id.voicetitle_cancel_tv:
			bottomRoot.setVisibility(View.GONE);
			break;
		case R.id.cancel_tv:
			// Non-null here, because cancel_tv exists only inside the dialog that showPicAddDialog
			// builds.
			picAddBottomDialog.dismiss();
			break;
		}
	}
	@Override
	public void onServerDataAcquired(int requestId, HttpResult result, boolean cached) {
		// The load dialog is dismissed for every reply, before the request id is checked.
		dismissLoadDialog();
		switch (requestId) {
			// For ISSUEMOOD, the new message id comes back in exeustate's msg. The upload only
			// starts when both that id and a recording exist; otherwise nothing further happens.
			case NetConstant.ISSUEMOOD:
				IssueMoodBean m = ((IssueMoodBean)result.getObj());
				// Both a positive result code and a parsed bean are needed; anything else gives
				// the failure toast.
				if(result.getResultCode() > 0 && m != null){
					String  xxid = m.getExeustate().getMsg();
					//先发表文本，成功后，异步上传语音
					if(!StringUtils.isEmpty(xxid) && !StringUtils.isEmpty(voicePath)){
						boostUploadVoice(xxid);
					}
				}else {
					showToast("发表失败！");
				}
				break;
		}		
	}
	
	protected void dismissVoiceSinceDialog() {

	}
	@Override
	protected void onPause() {
		// Playback stops whenever the screen pauses, so a clip does not keep playing in the
		// background.
		AudioUtil.stopCurrentAudioPlaying();//停止播放音频
		super.onPause();
	}
}
