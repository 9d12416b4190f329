/*
 * Collects text and picture paths, then posts in two stages. sendNewClassMoodText publishes the
 * text, and its reply brings the message id xxid. Every picture is then queued in the upload table
 * under id xxid_index and uploaded one at a time, with each finished upload starting the next.
 * picPaths and the adapter's bitmaps grow together through addPic, and uploadIndex walks picPaths.
 * The loading dialog stays up from send until the last upload ends or the text post fails.
 */
package com.sellero.rjwhtea.activity;

import net.tsz.afinal.http.AjaxParams;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.alibaba.fastjson.JSON;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.BKAjaxCallBack;
import com.sellero.rjwhtea.util.FileUtils;
import com.belnerel.dingdong.client.adapter.MoodSendPicGridViewAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.IssueMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.ResBaseBean;
import com.belnerel.dingdong.client.bean.localbean.UploadPicData;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.database.DbDao;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.util.Photo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for posting a class mood with text and up to nine pictures. ISSUEMOOD publishes the
 * text, then the pictures are uploaded one by one against the message id it returns.
 */
public class ClassMoodSendPicActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack {

	public static final int PICTAKEPHOTO = 1;
	private static final int RESULTCODE = 11;
	/**
	 * Cap on pictures, checked at the add cell and again when album results arrive.
	 */
	private int photoCount = 9;
	private EditText contentEt;
	private GridView picGv;
	private MoodSendPicGridViewAdapter adapter;
	private AlertDialog picAddBottomDialog;
	private List<String> picPaths = new ArrayList<String>();
	/**
	 * Path handed to the camera, kept so that the camera's return can find the file.
	 */
	private String currentSelectePic = null;
	/**
	 * Message id from ISSUEMOOD, used in the upload params and in the upload-table ids.
	 */
	private String xxid;
	/**
	 * Index into picPaths of the picture being uploaded.
	 */
	private int uploadIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mood_send_pic);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitleText(this, "发布动态", "返回", "发送", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nr = contentEt.getText().toString().trim();
				// Text alone, pictures alone or both may be sent; only when both are empty is the
				// post refused.
				if (StringUtils.isEmpty(nr) && picPaths.isEmpty()) {
					showToast("无可发布的内容！");
					return;
				}
				hideSoftInputView();
				showLoadDialog();
				ApiRequest.sendNewClassMoodText(nr, ClassMoodSendPicActivity.this);
			}
		});
	}

	private void initView() {
		contentEt = (EditText) findViewById(R.id.et_mood_content);
		picGv = (GridView) findViewById(R.id.gv_mood_pics);
		Bitmap addBm = BitmapFactory.decodeResource(getResources(),
				R.drawable.classmood_add_voice_pic);
		adapter = new MoodSendPicGridViewAdapter(this, addBm);
		picGv.setAdapter(adapter);
		picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the last cell, the add cell, reacts.
				if (position == adapter.getCount() - 1) {
					if (picPaths.size() >= photoCount) {
						showToast("最多发送9张图片！");
						return;
					}
					showPicAddDialog();
				}
			}
		});
	}

	final void showPicAddDialog() {
		picAddBottomDialog = new AlertDialog.Builder(this).create();
		picAddBottomDialog.show();
		Window window = picAddBottomDialog.getWindow();
		// A transparent window background, bottom gravity and full width make picture_menu's own
		// layout show as a bottom sheet.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.picture_menu);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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
		case R.id.take_photo_tv:
			picAddBottomDialog.dismiss();
			// A millisecond timestamp gives each capture its own file name in the temp folder.
			currentSelectePic = FileUtils.getTempImageStorageDirectory() + System.currentTimeMillis() + ".jpg";
			Photo.startComer(this, PICTAKEPHOTO, Uri.fromFile(new File(currentSelectePic)));
			break;
		case R.id.album_tv:
			picAddBottomDialog.dismiss();
			Intent intent = new Intent(this, ChoosePhotoActivity.class);
			intent.putExtra("isselone", "0");
			intent.putExtra("isupload", "0");
			// The album may pick only what is left: with 3 pictures added it gets limt 6.
			intent.putExtra("limt", photoCount - picPaths.size());
			startActivityForResult(intent, LocalConstant.SELECT_REQUEST_MOOD_PICS);
			break;
		case R.id.cancel_tv:
			picAddBottomDialog.dismiss();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PICTAKEPHOTO:
			// The file is checked before it is added, so an OK result with no file written adds
			// nothing.
			if (resultCode == RESULT_OK && !StringUtils.isEmpty(currentSelectePic) && new File(currentSelectePic).exists()) {
				addPic(currentSelectePic);
			}
			break;
		case LocalConstant.SELECT_REQUEST_MOOD_PICS:
			if (resultCode == LocalConstant.SELECT_RESULT_MOOD_PICS && data != null) {
				ArrayList<String> moodPics = data.getStringArrayListExtra("moodPics");
				if (moodPics != null) {
					for (String path : moodPics) {
						// The cap is applied again in case the album returns more than was asked;
						// extra paths are dropped.
						if (picPaths.size() < photoCount) {
							addPic(path);
						}
					}
				}
			}
			break;
		}
	}

	private void addPic(String path) {
		picPaths.add(path);
		// The grid gets the bitmap from Photo.getBitmapByWidth(path, 200, 1), while picPaths keeps
		// the full path for the upload.
		adapter.addListData(Photo.getBitmapByWidth(path, 200, 1));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onServerDataAcquired(int requestId, HttpResult result, boolean cached) {
		switch (requestId) {
		case NetConstant.ISSUEMOOD:
			IssueMoodBean m = (IssueMoodBean) result.getObj();
			// Without a positive result, an IssueMoodBean and its exeustate, nothing is queued and
			// a failure toast is shown.
			if (result.getResultCode() > 0 && m != null && m.getExeustate() != null) {
				xxid = m.getExeustate().getMsg();
				for (int i = 0; i < picPaths.size(); i++) {
					File pic = new File(picPaths.get(i));
					UploadPicData data = new UploadPicData();
					// Ids follow picture order: message m with two pictures gives m_0 and m_1,
					// which setUploadStatus rebuilds from xxid and uploadIndex.
					data.setUploadId(xxid + "_" + i);
					data.setUserId(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
					data.setXxid(xxid);
					data.setUploadPath(pic.getPath());
					data.setFacePath(pic.getPath());
					data.setUploadName(pic.getName());
					data.setUploadTotalSize(String.valueOf(pic.length()));
					data.setUploadFinishedSize("0");
					data.setUploadStatus(LocalConstant.UPLOAD_STATUS_WAIT);
					DbDao.getInstance(this).insertUploadData(data);
				}
				// One broadcast after all rows are written lets the upload list show them as
				// waiting.
				sendBroadcast(new Intent(LocalConstant.BROADCAST_ACTION_UPLOAD_STATUS_UPDATE));
				uploadIndex = 0;
				uploadNextPic();
			} else {
				dismissLoadDialog();
				showToast("发表失败！");
			}
			break;
		}
	}

	/** Records the current picture's state in the upload list and tells the list to reload. */
	private void setUploadStatus(String status, String finished) {
		DbDao.getInstance(this).modifyUploadData(xxid + "_" + uploadIndex, finished, status);
		sendBroadcast(new Intent(LocalConstant.BROADCAST_ACTION_UPLOAD_STATUS_UPDATE));
	}

	/**
	 * Uploads picPaths[uploadIndex]; after the last one the screen closes with result 11.
	 */
	private void uploadNextPic() {
		// This also ends the chain at once when there are no pictures, so a text-only post closes
		// right after ISSUEMOOD succeeds. An empty xxid likewise closes without uploading.
		if (uploadIndex >= picPaths.size() || StringUtils.isEmpty(xxid)) {
			dismissLoadDialog();
			setResult(RESULTCODE);
			finish();
			return;
		}
		// The picture is marked in progress, with 0 finished, before its request goes out.
		setUploadStatus(LocalConstant.UPLOAD_STATUS_ING, "0");
		AjaxParams params = new AjaxParams();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("xxid", xxid);
		params.put("type", "2");
		try {
			// If the file is gone, the exception is printed and the request is sent without
			// filedata.
			params.put("filedata", new File(picPaths.get(uploadIndex)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		MyApplication.http.post(LocalConstant.SEND_MOOD_IAMGE, params, new BKAjaxCallBack<Object>(null) {
			@Override
			public void onSuccess(Object t) {
				boolean ok = false;
				try {
					ResBaseBean baseBean = JSON.parseObject(t.toString(), ResBaseBean.class);
					// Success needs exeustate state 1; a parse error or a missing field counts as
					// failure.
					ok = "1".equals(baseBean.getExeustate().getState());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!ok) {
					showToast("图片上传失败！");
				}
				// Finished is set to 100 on success and 0 on failure.
				setUploadStatus(ok ? LocalConstant.UPLOAD_STATUS_OK : LocalConstant.UPLOAD_STATUS_FIAL, ok ? "100" : "0");
				// Success or failure, the chain advances, so one failed picture never stops the
				// rest.
				uploadIndex++;
				uploadNextPic();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				showToast("图片上传失败！");
				setUploadStatus(LocalConstant.UPLOAD_STATUS_FIAL, "0");
				uploadIndex++;
				uploadNextPic();
			}
		});
	}
}
