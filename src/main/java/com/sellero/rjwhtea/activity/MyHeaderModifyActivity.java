/*
 * Two picture sources feed one upload. The camera button picks a timestamped temp path and keeps
 * it in currentSelectedPic, so onActivityResult can find the photo. The album button asks
 * ChoosePhotoActivity for one picture and reads the path back from the moodPics extra. Both end in
 * uploadHead, which shows a loading dialog that every callback branch dismisses, and uses the
 * server's state and msg to decide the outcome.
 */
package com.sellero.rjwhtea.activity;

import net.tsz.afinal.http.AjaxParams;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.a.a.d.StringUtils;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.BKAjaxCallBack;
import com.sellero.rjwhtea.util.FileUtils;
import com.belnerel.dingdong.client.bean.jsonbean.ResBaseBean;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.util.BitmapUtil;
import com.belnerel.dingdong.client.util.Photo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Changes the user's avatar: a photo from the camera or the gallery is compressed and uploaded;
 * the stored path goes into the "userImage" preference and the screen closes with RESULT_OK.
 */
public class MyHeaderModifyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the camera, matched again in onActivityResult.
	 */
	public static final int PICTAKEPHOTO = 1;
	private ImageView headIv;
	/**
	 * Set only when the camera starts; it stays null until then, which the result check guards
	 * against.
	 */
	private String currentSelectedPic = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modify_head_img);
		setTitleText(this, "修改头像", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
		headIv = (ImageView) findViewById(R.id.iv_modify_head);
		Button cameraBtn = (Button) findViewById(R.id.btn_head_camera);
		Button albumBtn = (Button) findViewById(R.id.btn_head_album);
		cameraBtn.setOnClickListener(this);
		albumBtn.setOnClickListener(this);
		String userImage = MyApplication.spUtil.getStrPreferenceByParamName(ap, "userImage");
		if (!StringUtils.isEmpty(userImage)) {
			// A stored value starting with http is used as a full URL; any other value is appended
			// to IMG_URL_HEAD.
			String url = userImage.startsWith("http") ? userImage : LocalConstant.IMG_URL_HEAD + userImage;
			ImageLoader.getInstance().displayImage(url, headIv, MyApplication.avOps);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_head_camera:
			// The name is the current time in milliseconds, so each capture gets a new file.
			currentSelectedPic = FileUtils.getTempImageStorageDirectory() + System.currentTimeMillis() + ".jpg";
			Photo.startComer(this, PICTAKEPHOTO, Uri.fromFile(new File(currentSelectedPic)));
			break;
		case R.id.btn_head_album:
			Intent intent = new Intent(this, ChoosePhotoActivity.class);
			intent.putExtra("isselone", "1");
			intent.putExtra("isupload", "0");
			intent.putExtra("limt", 1);
			// onActivityResult reads the result code SELECT_RESULT_MOOD_PICS and the moodPics list
			// from this pick.
			startActivityForResult(intent, LocalConstant.SELECT_REQUEST_MOOD_PICS);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PICTAKEPHOTO:
			// Upload happens only if the camera reported OK and the file really exists at the
			// remembered path; a cancel or a missing file is ignored.
			if (resultCode == RESULT_OK && !StringUtils.isEmpty(currentSelectedPic) && new File(currentSelectedPic).exists()) {
				uploadHead(currentSelectedPic);
			}
			break;
		case LocalConstant.SELECT_REQUEST_MOOD_PICS:
			if (resultCode == LocalConstant.SELECT_RESULT_MOOD_PICS && data != null) {
				ArrayList<String> pics = data.getStringArrayListExtra("moodPics");
				if (pics != null && !pics.isEmpty()) {
					// Only the first returned path is used.
					uploadHead(pics.get(0));
				}
			}
			break;
		}
	}

	private void uploadHead(String path) {
		showLoadDialog();
		AjaxParams params = new AjaxParams();
		params.put("menuid", "1");
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		try {
			String dest = FileUtils.getTempImageStorageDirectory() + System.currentTimeMillis() + ".jpg";
			// Compresses at quality 90 into a new temp file, separate from the source. If a
			// FileNotFoundException occurs, it is only logged and the post still goes out without
			// filedata.
			File file = BitmapUtil.compressBmpToFile(90, path, dest);
			params.put("filedata", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		MyApplication.http.post(LocalConstant.SEND_UPLOAD_USERIMAGE, params, new BKAjaxCallBack<Object>(null) {
			@Override
			public void onSuccess(Object t) {
				dismissLoadDialog();
				try {
					ResBaseBean baseBean = JSON.parseObject(t.toString(), ResBaseBean.class);
					// State "1" counts as success; msg then holds the value saved as userImage,
					// which onCreate later turns into a URL.
					if ("1".equals(baseBean.getExeustate().getState())) {
						MyApplication.spUtil.setStrPreference(ap, "userImage", baseBean.getExeustate().getMsg());
						showToast("上传成功！");
						setResult(RESULT_OK);
						finish();
					} else {
						showToast("上传失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("上传失败！");
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissLoadDialog();
				showToast("上传失败！");
			}
		});
	}
}
