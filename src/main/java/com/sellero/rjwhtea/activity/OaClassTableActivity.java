/*
 * Shows one week's class timetable as a picture from the server and lets the user replace it with
 * a camera shot or gallery photo. parsIntent picks the class name, school week bounds, week and
 * class id from the local database, preferences and the launching intent; doGetClassTable then
 * requests that week, and onServerDataAcquired shows the first returned picture or an empty
 * placeholder. The previous/next buttons move weekIndex and request again. A new photo is
 * compressed and posted with the same week and class id, and a successful upload reloads the
 * schedule.
 */
package com.sellero.rjwhtea.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.d.SystemUtils;
import com.a.a.d.LogUtils;
import com.a.a.d.StringUtils;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.BKAjaxCallBack;
import com.sellero.rjwhtea.util.FileUtils;
import com.belnerel.dingdong.client.bean.jsonbean.ResBaseBean;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetSchedules;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.SchoolInfo;
import com.belnerel.dingdong.client.bean.localbean.TablePic;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.util.BitmapUtil;
import com.belnerel.dingdong.client.util.Photo;
import com.belnerel.dingdong.client.widget.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: OaClassTableActivity
 * @Description: 课程表 Activity
 * 
 */
public class OaClassTableActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack{
	
	/**
	 * Week sent as "zc" in requests and uploads; the previous button stops at 1 and the next
	 * button stops when it equals the school's last week index.
	 */
	private int weekIndex = 0;//周数
	private String classname;
	/**
	 * First SchoolInfo for the saved dwid, or null; when null the next button does nothing and the
	 * week-range subtitle is left unset.
	 */
	private SchoolInfo schoolInfo;
	ProgressBar pvPb;
	LinearLayout emptyTimeTable;
	PhotoView tableImgRoot;
	private TextView timeMain;
	private TextView timeSub;
	private AlertDialog picAddBottomDialog;
	// 拍照
	public static final int PICTAKEPHOTO = 1;
	// 相册
	public static final int PICINTUKU = 2;
	/**
	 * Timestamp that names the file the camera is told to write; onActivityResult rebuilds the
	 * same path from it.
	 */
	private String currentSelectePic = null;
	private String TAG = "OaClassTableActivity";
	private String picPath = null;
	private ImageView hidePv;
	private String currentBjid = "0";
	
	/**
	 * Default avatar while loading or for an empty URI, another default image on failure,
	 * power-of-two downsampling on decode and a zero-length fade-in.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(com.belnerel.dingdong.client.R.drawable.default_avatar_man_big)
			.showImageForEmptyUri(com.belnerel.dingdong.client.R.drawable.default_avatar_man_big)
			.showImageOnFail(com.belnerel.dingdong.client.R.drawable.bkg_defaut_img_defaut2).resetViewBeforeLoading(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的解码类型
			.displayer(new FadeInBitmapDisplayer(0)).build(); // 构建完成
	private ImageLoader imageLoader;
	// 消息处理
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String picPath = (String) msg.obj;
			boostUploadSysPic(picPath);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oa_class_table);
		imageLoader = ImageLoader.getInstance();
		parsIntent();
		initTitle();
		initView();
		doGetClassTable();
	}
	
	/**
	 * @Description:初始化标题栏
	 */
	private void initTitle(){
		
		// With no class record classname is still null, so the title reads "null课表".
		setTitleText(this, classname + "课表", "返回", null, true);
		TextView prePv = (TextView) findViewById(R.id.tv_pre);
		TextView nextPV = (TextView) findViewById(R.id.tv_next);
		timeMain = (TextView) findViewById(R.id.tv_current_time_main);
		timeSub = (TextView) findViewById(R.id.tv_current_time_sub);
		timeMain.setText(weekIndex + "周");
		if(schoolInfo != null)
			timeSub.setText(schoolInfo.getCweek()+"-"+schoolInfo.getLweek());
		
		prePv.setOnClickListener(this);
		nextPV.setOnClickListener(this);
		setLeftClose(this);
		setLeftTvClose(this);
	}
	
	private void initView(){
		hidePv = (ImageView) findViewById(R.id.pv);
		pvPb = (ProgressBar) findViewById(R.id.pv_pb);
		emptyTimeTable = (LinearLayout) findViewById(R.id.ll_empty_timetable);
		tableImgRoot = (PhotoView) findViewById(R.id.pv_table_img);
		ImageView changeIv = (ImageView) findViewById(R.id.iv_change);
		changeIv.setOnClickListener(this);
	}
	
	private void parsIntent(){
		
		List<ClassInfoElement> classList = MyApplication.db.findAll(ClassInfoElement.class);
		if(!classList.isEmpty()){
			classname = classList.get(0).getClassname();
		}
		List<SchoolInfo> infoList = MyApplication.db.findAllByWhere(SchoolInfo.class, "dwid='"+ MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid")+"'");
		if(!infoList.isEmpty()){
			schoolInfo = infoList.get(0);
		}
		// Integer.valueOf throws NumberFormatException if the school's week index text is not a
		// number.
		if(schoolInfo != null)
			weekIndex = Integer.valueOf(schoolInfo.getCwindex());
		
		//获取周数
		String zc = getIntent().getStringExtra("zc");
		// A "zc" extra overrides the school default, e.g. "5" gives week 5; likewise a "bjid"
		// extra overrides the saved "classid" preference.
		if(zc != null && !zc.isEmpty()){
			weekIndex = Integer.valueOf(zc);
		}else{
			if(schoolInfo != null)
				weekIndex = Integer.valueOf(schoolInfo.getCwindex());
		}
		//获取班级ID
		String bjid = getIntent().getStringExtra("bjid");
		if(bjid != null && !bjid.isEmpty()){
			currentBjid = bjid;
		}else{
			currentBjid = MyApplication.spUtil.getStrPreferenceByParamName(ap, "classid");
		}
	}
	
	final void doGetClassTable(){
		// The loading dialog opened here is closed in onServerDataAcquired; the week label is
		// refreshed first so it matches the week being requested.
		showLoadDialog();
		timeMain.setText(weekIndex + "周");
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("zc", String.valueOf(weekIndex));
		params.put("bjid", currentBjid);
		HttpWebService.getDataFromServer(NetConstant.GETSCHEDULES, params, true, this);
	}

	@Override
	public void onServerDataAcquired(int action, com.a.a.c.HttpResult response,boolean isAll) {
		// Dismissed before the switch, so every reply closes the dialog, including actions the
		// switch ignores.
		dismissLoadDialog();
		switch (action) {
		case NetConstant.GETSCHEDULES:
			ResGetSchedules dataBean = (ResGetSchedules) response.getObj();
			// Only a positive result code with a non-empty plan list shows a picture, and only the
			// list's first entry; any other reply shows the empty-timetable layout.
			if (response.getResultCode() > 0 && dataBean != null && dataBean.getJxjhinfo() != null &&
					dataBean.getJxjhinfo().getJxjhlist() != null && !dataBean.getJxjhinfo().getJxjhlist().isEmpty()) {
				tableImgRoot.setVisibility(View.VISIBLE);
				emptyTimeTable.setVisibility(View.GONE);
				setView(dataBean.getJxjhinfo().getJxjhlist().get(0));
			}else{
				tableImgRoot.setVisibility(View.GONE);
				emptyTimeTable.setVisibility(View.VISIBLE);
			}
			// The date-span subtitle is updated whenever the reply carries one, even if the plan
			// list was empty.
			if(dataBean != null && dataBean.getJxjhinfo() != null && !StringUtils.isEmpty(dataBean.getJxjhinfo().getZcsj())){
				timeSub.setText(dataBean.getJxjhinfo().getZcsj());
			}
			break;
		}

	}

	private void setView(TablePic dataBean) {

		// The relative path from getWjlj is appended to the media base address and loaded with
		// hidePv as the target; the finished bitmap is copied to the zoomable PhotoView, and a
		// failed load shows the empty layout.
		imageLoader.displayImage("http://media.example/" + dataBean.getWjlj(), hidePv, options, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {           
			@Override
	        public void onLoadingStarted(String imageUri, View view) {
				pvPb.setVisibility(View.VISIBLE);
	        }
	        @Override
	        public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	        	tableImgRoot.setVisibility(View.GONE);
	        	emptyTimeTable.setVisibility(View.VISIBLE);
	        	pvPb.setVisibility(View.GONE);
	        }
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				pvPb.setVisibility(View.GONE);
				tableImgRoot.setImageBitmap(loadedImage);
			}
	        @Override public void onLoadingCancelled(String imageUri, View view) { }
	    });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pre:
			// From week 1 a tap only shows a toast; from week 3 it requests week 2.
			if(weekIndex <= 1){
				showToast("当前已是第一周！");
			}else{
				weekIndex--;
				doGetClassTable();
			}
			break;
			
		case R.id.tv_next:
			// The bound is an equality test, e.g. with last index "20" a tap at week 20 shows a
			// toast and a tap at week 19 requests week 20.
			if(schoolInfo != null){
				if(weekIndex == Integer.valueOf(schoolInfo.getLwindex())){
					showToast("当前已是最后一周！");
				}else{
					weekIndex++;
					doGetClassTable();
				}
			}
			break;
		
		case R.id.iv_change:
			showPicAddDialog();
			break;
			
		case R.id.tv_bottom_add_camera:
			picAddBottomDialog.dismiss();
			currentSelectePic = String.valueOf(System.currentTimeMillis());
			String file = FileUtils.getTempImageStorageDirectory()+ currentSelectePic + ".png";
			// 启动相机
			Photo.startComer(this, PICTAKEPHOTO, Uri.fromFile(new File(file)));
			break;
		case R.id.tv_bottom_add_photo:
			picAddBottomDialog.dismiss();
			// 启动相册
			Intent intentPhoto = new Intent(Intent.ACTION_PICK);
			intentPhoto.setType("image/*");
			startActivityForResult(intentPhoto, PICINTUKU);
			break;
		case R.id.tv_bottom_add_cancel:
			picAddBottomDialog.dismiss();
			break;
		}
	}
	
	/** 
	 * @Description:添加图片弹出层
	 * */
	private void showPicAddDialog() {
		// A new dialog is built on each tap and kept in the field so the option clicks in onClick
		// can dismiss it; the bottom, full-width layout is applied to its window after show().
		picAddBottomDialog = new AlertDialog.Builder(this).create();
		picAddBottomDialog.show();
		Window window = picAddBottomDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.layout_bottom_add_pic);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 控件初始化
		TextView camera = (TextView) window.findViewById(R.id.tv_bottom_add_camera);
		TextView photo = (TextView) window.findViewById(R.id.tv_bottom_add_photo);
		TextView cancel = (TextView) window.findViewById(R.id.tv_bottom_add_cancel);
		camera.setOnClickListener(this);
		photo.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	 // 上传图片
	protected void boostUploadSysPic(String url) {
		
		showToast("正在上传...");
		showLoadDialog();
		String fileName = String.valueOf(System.currentTimeMillis());
		net.tsz.afinal.http.AjaxParams params = new net.tsz.afinal.http.AjaxParams();
		params.put("img", url);
		try {
			String filePathName = FileUtils.getTempImageStorageDirectory() + fileName + ".png";
			// Compressed at quality 90 into a new timestamped temp file; if the source is not
			// found the exception is only printed and the post goes out without "filedata".
			File imageFile = BitmapUtil.compressBmpToFile(90, url, filePathName);
			params.put("filedata", imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("psrid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("bjid", currentBjid);
		params.put("zc", String.valueOf(weekIndex));
		
		// Both callbacks close the dialog. Success means the reply state equals "1", which reloads
		// the same week; a parse error or missing field lands in the catch and shows a failure
		// toast.
		MyApplication.http.post("http://media.example/web/SaveSchedules.ashx", params, new BKAjaxCallBack<Object>(null) {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissLoadDialog();
				showToast("上传失败！");
			}
			@Override
			public void onSuccess(Object response) {
				dismissLoadDialog();
				try{
					ResBaseBean dataBean = JSON.parseObject(response.toString(), ResBaseBean.class);
					if (dataBean.getExeustate().getState().equals("1")) {
						showToast("上传成功！");
						doGetClassTable();
					} else {
						showToast("上传失败！");
					}
				}catch(Exception e){
					e.printStackTrace();
					showToast("图片上传失败！");
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PICTAKEPHOTO:// 判断相机拍照标志
			if (resultCode == RESULT_OK) {
				// The path is rebuilt from currentSelectePic, and the 800 ms delay hands it to the
				// handler for upload.
				if (SystemUtils.hasSdcard() && !StringUtils.isEmpty(currentSelectePic)) {
					// 延时上传拍摄的图片
					String path = FileUtils.getTempImageStorageDirectory() + currentSelectePic + ".png";
					Message message = new Message();
					message.obj = path;
					handler.sendMessageDelayed(message, 800);
				} else {
					showToast("未找到存储卡，无法存储照片！");
				}
			}
			break;

		case PICINTUKU:// 判断相册标识
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					// The gallery URI is resolved to a file path, previewed at width 500 at once,
					// and uploaded only if it decodes.
					picPath = Photo.getPhotoPic(this, uri);
					Bitmap bm = Photo.getBitmapByWidth(picPath, 500, 1);
					if(bm != null){
						tableImgRoot.setVisibility(View.VISIBLE);
						emptyTimeTable.setVisibility(View.GONE);
						tableImgRoot.setImageBitmap(bm);
						this.boostUploadSysPic(picPath);
					}
				} else {
					LogUtils.e(TAG, "cutUri == null!!!!!!");
				}
			}
			break;
		}
	}
	
}
