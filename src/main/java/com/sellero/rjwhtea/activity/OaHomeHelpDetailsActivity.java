/*
 * Shows and edits one student's weekly ratings in five areas, plus either a text or a voice
 * comment. onCreate loads the school record and intent extras, builds the title and views, then
 * asks the server for the stored rating. onServerDataAcquired fills the screen through setView.
 * The title arrows step the week and fetch again, and the bottom dialog opens a text or voice
 * editor whose result returns through onActivityResult. On save, SaveClickListener either uploads
 * the voice file with the stars or posts the stars with the text, and a successful reply sets
 * result 2 and closes the screen.
 */
package com.sellero.rjwhtea.activity;

import net.tsz.afinal.http.AjaxParams;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetStuRate;
import com.belnerel.dingdong.client.bean.localbean.RateInfo;
import com.belnerel.dingdong.client.bean.localbean.SchoolInfo;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.util.AudioUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OaHomeHelpDetailsActivity extends BaseActivity implements View.OnClickListener,HttpWebServiceCallBack{
	private TextView timeMain;
	private TextView timeSub;
	
	/**
	 * Five star bars, read as whole numbers when saving; they are package-private so
	 * SaveClickListener can read them.
	 */
	RatingBar healthRb;
	RatingBar langugeRb;
	RatingBar sinceRb;
	RatingBar socityRb;
	RatingBar artRb;
	
	private RelativeLayout editrl;		//提示编辑
	private TextView edittv;
	TextView commentTv;			//评语文字说明
	private FrameLayout createHelpVoiceRoot;		//评语语音布局
	ImageView createHelpVoiceBtn;			//播放语音
	private TextView createHelpVoiceTv;			//播放语音时间秒
	/**
	 * Created by showBottomDialog; the cancel, text and voice cases in onClick dismiss it, so it
	 * must have been shown before those buttons can be tapped.
	 */
	private AlertDialog dialog;

	private SchoolInfo schoolInfo;
	/**
	 * Read from the intent only to decide whether onCreate fetches at all.
	 */
	private String bbbx;
	private String stuname;
	private String stuid;
	/**
	 * Current week, taken from the intent (0 if the extra is absent); the arrows keep it between 1
	 * and the school's last week, and setView may replace it with the server's zc.
	 */
	private int weekIndex;
	/**
	 * Result code expected from the text editor; VOICE_SUCCESS is the one expected from the voice
	 * editor.
	 */
	private final static int TEXT_COMMEN_SUCCESS=0;
	protected final static int VOICE_SUCCESS=555;
	/**
	 * A non-empty value marks the current comment as voice: a path from the voice editor, or the
	 * resource address built in setView. Save checks it to choose between upload and text submit,
	 * and a week change or a new text comment sets it back to null.
	 */
	String voicePath=null;		//录音路径
	/**
	 * Length text from the voice editor, shown beside the voice control and sent as the length
	 * field.
	 */
	private String contentLength=null;		//录音长度
	/**
	 * Replaced from preferences in initLoadDbData and sent to the server as bjid.
	 */
	private String classid="0";
	
	//获取当前学生评分信息
	private void doGetStuRate(){
		// The loading dialog shown here is dismissed in onServerDataAcquired, and the reply
		// arrives there with action GETSTUDENTRATE.
		showLoadDialog();
		Map<String,String> params=new HashMap<String,String>();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("xsid", stuid);
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("zc", String.valueOf(weekIndex));
		HttpWebService.getDataFromServer(NetConstant.GETSTUDENTRATE,params,true,this);
	}
	
	//初始化标题
	private void initTitle(){
		setTitleText(this,stuname, "返回", "保存", true);
		TextView titleLastBtn=(TextView) findViewById(R.id.head_item_left);
		TextView titleNextBtn=(TextView) findViewById(R.id.head_item_right);
		timeMain=(TextView) findViewById(R.id.time_main_tv);
		timeSub=(TextView) findViewById(R.id.time_sub_tv);
		// The sub-time line stays hidden even though setView writes zcsj into it.
		timeSub.setVisibility(View.GONE);
		timeMain.setText(weekIndex+"周");
		// Both arrows go to onClick, which steps weekIndex and fetches that week.
		titleLastBtn.setOnClickListener(this);
		titleNextBtn.setOnClickListener(this);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new CloseClickListener(this));
		// Set after the listeners above, so if getRightTV returns a view that was already given
		// this activity as listener, the save handler replaces it.
		getRightTV(this).setOnClickListener(new SaveClickListener(this));
	}
	
	//初始化界面
	private void initView(){
		healthRb=(RatingBar) findViewById(R.id.health_rb);
		langugeRb=(RatingBar) findViewById(R.id.languge_rb);
		sinceRb=(RatingBar) findViewById(R.id.since_rb);
		socityRb=(RatingBar) findViewById(R.id.society_rb);
		artRb=(RatingBar) findViewById(R.id.art_rb);
		
		editrl=(RelativeLayout) findViewById(R.id.create_help_edit);		//添加提示
		// Stays hidden until setView shows it for a type 1 or type 2 comment.
		editrl.setVisibility(View.INVISIBLE);
		edittv=(TextView) findViewById(R.id.create_help_edit_btn);
		edittv.setOnClickListener(this);
		
		commentTv=(TextView) findViewById(R.id.create_help_content);
		commentTv.setVisibility(View.VISIBLE);
		commentTv.setOnClickListener(this);
		createHelpVoiceRoot=(FrameLayout) findViewById(R.id.create_help_voice_root);
		createHelpVoiceRoot.setVisibility(View.GONE);
		createHelpVoiceRoot.setOnClickListener(this);
		createHelpVoiceBtn=(ImageView) findViewById(R.id.create_help_voice_play_btn);
		createHelpVoiceBtn.setTag(0);
		createHelpVoiceTv=(TextView) findViewById(R.id.create_help_voice_play_time);
	}
	
	//播放语音
	private void playVoice(){
		AudioUtil.playAudio(voicePath,createHelpVoiceBtn);
	}
	
	/**
	 * Copies a value from 0 to 5 onto the bar; any other number leaves the bar's previous rating
	 * in place.
	 */
	private void setStarNumber(RatingBar ratingBar,int number){
		switch (number) {
		case 0:
			ratingBar.setRating(0);
			break;
		case 1:
			ratingBar.setRating(1);
			break;
		case 2:
			ratingBar.setRating(2);
			break;
		case 3:
			ratingBar.setRating(3);
			break;
		case 4:
			ratingBar.setRating(4);
			break;
		case 5:
			ratingBar.setRating(5);
			break;
		}
	}
	
	//设置界面
	private void setView(RateInfo rateInfo){
		int jkxj=0;
		int yyxj=0;
		int kxxj=0;
		int shxj=0;
		int ysxj=0;
		String zcsj="";
		String sclx="1";
		String jspy="";
		if(rateInfo!=null){
			// A field that StringUtils.isEmpty reports as empty counts as 0 stars, which Save treats as not
			// yet rated.
			jkxj=StringUtils.isEmpty(rateInfo.getJkxj())?0:Integer.valueOf(rateInfo.getJkxj());
			// A non-numeric value in any star field would throw NumberFormatException here.
			yyxj=StringUtils.isEmpty(rateInfo.getYyxj())?0:Integer.valueOf(rateInfo.getYyxj());
			kxxj=StringUtils.isEmpty(rateInfo.getKxxj())?0:Integer.valueOf(rateInfo.getKxxj());
			shxj=StringUtils.isEmpty(rateInfo.getShxj())?0:Integer.valueOf(rateInfo.getShxj());
			ysxj=StringUtils.isEmpty(rateInfo.getYsxj())?0:Integer.valueOf(rateInfo.getYsxj());
			zcsj=StringUtils.isEmpty(rateInfo.getZcsj())?"":rateInfo.getZcsj();
			if(!StringUtils.isEmpty(rateInfo.getZc())){
				// The server's week replaces the week that was stepped to locally.
				weekIndex=Integer.valueOf(rateInfo.getZc());
			}
			sclx=StringUtils.isEmpty(rateInfo.getSclx())?"1":rateInfo.getSclx();
			jspy=StringUtils.isEmpty(rateInfo.getJspy())?"":rateInfo.getJspy();
		}
		// Cleared first, so a type other than "1" or "2" leaves no old text; only type "1" writes
		// jspy back.
		commentTv.setText("");
		if("1".equals(sclx)){
			commentTv.setVisibility(View.VISIBLE);
			commentTv.setText(jspy);
			editrl.setVisibility(View.VISIBLE);
			createHelpVoiceRoot.setVisibility(View.GONE);
		}else if("2".equals(sclx)){
			commentTv.setVisibility(View.GONE);
			createHelpVoiceRoot.setVisibility(View.VISIBLE);
			editrl.setVisibility(View.VISIBLE);
			createHelpVoiceTv.setText(rateInfo.getNrcd());
			createHelpVoiceBtn.setOnClickListener(OaHomeHelpDetailsActivity.this);
			// For type "2" with jspy "a.amr", voicePath becomes the fixed resource base followed
			// by "a.amr". That makes Save take the voice branch, and the length label comes from
			// getNrcd.
			voicePath="http://resource.school-app.example/"+jspy;
		}
		// The week label is refreshed because zc may have changed weekIndex.
		timeMain.setText(weekIndex+"周");
		timeSub.setText(zcsj);
		setStarNumber(healthRb, jkxj);
		setStarNumber(langugeRb, yyxj);
		setStarNumber(sinceRb, kxxj);
		setStarNumber(socityRb, shxj);
		setStarNumber(artRb, ysxj);
	}
	
	//显示弹出窗口
	private void showBottomDialog(){
		// The content view is set after show(), so the three buttons are looked up through the
		// window only after that, and each of them routes back to onClick.
		dialog = new AlertDialog.Builder(OaHomeHelpDetailsActivity.this, R.style.DialogTheme).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		dialog.setView(getLayoutInflater().inflate(R.layout.dialog_comment_type, null));
		dialog.show();
		dialog.getWindow().setGravity( Gravity.BOTTOM);
		window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.dialog_comment_type, null));
		TextView textComment = (TextView)window.findViewById(R.id.text_comment);
		TextView voiceComment = (TextView)window.findViewById(R.id.voice_comment);
		TextView cancelComment = (TextView)window.findViewById(R.id.cancel);
		textComment.setOnClickListener(this);
		voiceComment.setOnClickListener(this);
		cancelComment.setOnClickListener(this);
	}
	
	//显示语音消息
	private void showVoice(final String voicePath, final String contentLength){
		createHelpVoiceRoot.setVisibility(View.VISIBLE);
		commentTv.setVisibility(View.GONE);
		createHelpVoiceTv.setText(contentLength);
		createHelpVoiceRoot.setOnClickListener(new VoicePlayClickListener(this, voicePath));
	}
	
	//上传语音
	protected void boostUploadVoice(String jkxj,String yyxj,String kxxj,String shxj,String yssj){
		AjaxParams params=new AjaxParams();
		try {
			params.put("filedata", new File(voicePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		params.put("length", contentLength);
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("xsid", stuid);
		params.put("bjid", classid);
		params.put("zc", String.valueOf(weekIndex));
		params.put("jkxj", jkxj);
		params.put("yyxj", yyxj);
		params.put("kxxj", kxxj);
		params.put("shxj", shxj);
		params.put("ysxj", yssj);
		MyApplication.http.post("http://resource.school-app.example/web/SaveRateAutoFile.ashx",params,new VoiceUploadCallBack(this,null));
	}
	
	//发送学生评分数据
	protected void doSendStudentRateContext(){
		showLoadDialog();
		Map<String,String> params=new HashMap<String,String>();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("xsid", stuid);
		params.put("bjid", classid);
		params.put("zc", String.valueOf(weekIndex));
		String jkxj=String.valueOf((int)healthRb.getRating());
		String yyxj=String.valueOf((int)langugeRb.getRating());
		String kxxj=String.valueOf((int)sinceRb.getRating());
		String shxj=String.valueOf((int)socityRb.getRating());
		String yssj=String.valueOf((int)artRb.getRating());
		params.put("jkxj",jkxj);
		params.put("yyxj", yyxj);
		params.put("kxxj", kxxj);
		params.put("shxj", shxj);
		params.put("ysxj",yssj);
		// The text goes out only while voicePath is empty, which SaveClickListener has already
		// ensured before calling here.
		if(StringUtils.isEmpty(voicePath))
		params.put("jspy", commentTv.getText().toString());
		HttpWebService.getDataFromServer(NetConstant.SENDSTUDENTRATE,params,true,this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_item_left:
			// Week 1 is the lower bound.
			if(weekIndex==1){
				showToast("当前已是第一周！");
				return;
			}
			// voicePath is cleared before the fetch so the previous week's voice comment is not
			// saved against the new week.
			weekIndex--;
			voicePath=null;
			timeMain.setText(weekIndex+"周");
			doGetStuRate();
			break;
		case R.id.head_item_right:
			// Without a school record the forward arrow does nothing; getLwindex must parse as an
			// integer and gives the last week.
			if(schoolInfo!=null){
				if(weekIndex==Integer.valueOf(schoolInfo.getLwindex())){
					showToast("当前已是最后一周！");
					return;
				}
				weekIndex++;
				voicePath=null;
				timeMain.setText(weekIndex+"周");
				doGetStuRate();
			}
			break;
		// Tapping the comment text or the edit button opens the comment-type dialog.
		case R.id.create_help_content:
			showBottomDialog();
			break;
		case R.id.create_help_edit_btn:
			showBottomDialog();
			break;
		case R.id.cancel:
			dialog.dismiss();
			break;
		case R.id.create_help_voice_root:
			playVoice();
			break;
		case R.id.create_help_voice_play_btn:
			playVoice();
			break;
		// Request codes 1 and 2 are not checked in onActivityResult, which goes by the result code
		// alone.
		case R.id.text_comment:
			Intent textIntent=new Intent(this, TextCommenActivity.class); 
			textIntent.putExtra("name", stuname);
			startActivityForResult(textIntent,1);
			dialog.dismiss();
			break;
		case R.id.voice_comment:
			Intent voiceIntent =new Intent(this, HomeHelperVoiceActivity.class); 
			voiceIntent.putExtra("name", stuname);
			startActivityForResult(voiceIntent,2);
			dialog.dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_oahomehelp_details);
		// Order matters: the school record and intent extras must be loaded before initTitle
		// writes the week label and before the fetch uses stuid and weekIndex.
		initLoadDbData();
		parsIntent();
		initTitle();
		initView();
		// The fetch runs only when all three extras are present; otherwise the screen keeps the
		// empty state from initView.
		if(bbbx!=null&&stuname!=null&&stuid!=null){
			doGetStuRate();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		hideSoftInputView();
	}
	
	public void initLoadDbData(){
		classid=MyApplication.spUtil.getStrPreferenceByParamName(ap, "classid");
		// The first school record matching the stored unit id supplies the last week for the
		// forward arrow; with none, schoolInfo stays null.
		List <SchoolInfo> listSchool = MyApplication.db.findAllByWhere(SchoolInfo.class,"dwid='"+MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid")+"'");
		if(!listSchool.isEmpty()){
			schoolInfo=listSchool.get(0);
		}
	}
	
	/**
	 * 解析跳转过来的intent
	 * **/
	public void parsIntent(){
		// A missing weekIndex extra gives 0.
		weekIndex=getIntent().getIntExtra("weekIndex", 0);
		bbbx=getIntent().getStringExtra("bbbx");
		stuname=getIntent().getStringExtra("stuName");
		stuid=getIntent().getStringExtra("stuId");
	}

	@Override
	public void onServerDataAcquired(int action, HttpResult baseBean, boolean isSuccess) {
		// Dismisses the loading dialog shown by either request.
		dismissLoadDialog();
		switch (action) {
		case NetConstant.GETSTUDENTRATE:	//获取学生评分信息
			ResGetStuRate resGetStuRate=(ResGetStuRate) baseBean.getObj();
			// The screen updates only for a positive result code and a parsed body; otherwise the
			// old stars and comment stay while the label already shows the new week.
			if(baseBean.getResultCode()>0 && resGetStuRate != null){
				setView(resGetStuRate.getRateinfo());
			}
			break;
			case NetConstant.SENDSTUDENTRATE: if(baseBean.getResultCode()>0){	//发送学生评分
				// Returns result code 2 to the caller, the same code VoiceUploadCallBack sets
				// after a voice save.
				setResult(2);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked. The text screen answers with result 0 and "tcontent", and an
		// empty text keeps the current comment. A new text replaces a voice comment.
		if(resultCode==TEXT_COMMEN_SUCCESS&&data!=null){
		String commenText=data.getStringExtra("tcontent");
		if(commenText!=null&&!(commenText.equals(""))){
			commentTv.setText(commenText);
			commentTv.setVisibility(View.VISIBLE);
			createHelpVoiceRoot.setVisibility(View.GONE);
			voicePath=null;
		}
			}
		// The length extra is read under the key "lenth" as it stands.
		if(resultCode==VOICE_SUCCESS&data!=null){
			// voicePath is overwritten before the check, so a reply without a path clears any
			// earlier voice comment for Save.
			voicePath=data.getStringExtra("path");
			contentLength=data.getStringExtra("lenth");
			if(voicePath!=null&&!(voicePath.equals(""))&&contentLength!=null&&!(contentLength.equals(""))){
				showVoice(voicePath,contentLength);
			}
			}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback when the screen leaves the foreground.
		AudioUtil.stopCurrentAudioPlaying();
	}
}
