/*
 * The contact's id, name and xh arrive as intent extras and go into every request. onCreate builds
 * the list and input controls, then loads the history. Each successful send calls doGetHistory
 * again, so the list is rebuilt from the server instead of being appended to locally. Text goes
 * through ApiRequest.sendChatContent, voice and picture files through uploadFile. History and text
 * replies arrive in onServerDataAcquired, which dismisses the loading dialog; uploads use their
 * own callback.
 */
package com.sellero.rjwhtea.activity;

import net.tsz.afinal.http.AjaxParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.alibaba.fastjson.JSON;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.BKAjaxCallBack;
import com.belnerel.dingdong.client.adapter.PersonAccountAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResBaseBean;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetHdxx;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.view.VoiceRecodrDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One-to-one chat with a contact (extras lxrid, lxrxm, xh). Text goes out with request 92, voice
 * and pictures as uploads; the history is reloaded with request 22 after each send.
 */
public class PersonAccountActivity extends BaseActivity implements View.OnClickListener, HttpWebServiceCallBack {

	/**
	 * Request code for the single-picture pick.
	 */
	private static final int PICINTUKU = 2;
	private String lxrid;
	private String lxrxm;
	private String xh;
	private ListView chatLv;
	private PersonAccountAdapter adapter;
	private EditText contentEt;
	private Button voiceBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_person_account_chat);
		lxrid = getIntent().getStringExtra("lxrid");
		lxrxm = getIntent().getStringExtra("lxrxm");
		xh = getIntent().getStringExtra("xh");
		initTitle();
		initView();
		doGetHistory();
	}

	private void initTitle() {
		setTitleText(this, lxrxm, "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
	}

	private void initView() {
		chatLv = (ListView) findViewById(R.id.lv_chat);
		// xh is passed to the adapter as well as to every request.
		adapter = new PersonAccountAdapter(this, xh);
		chatLv.setAdapter(adapter);
		contentEt = (EditText) findViewById(R.id.et_chat_content);
		Button sendBtn = (Button) findViewById(R.id.btn_chat_send);
		Button picBtn = (Button) findViewById(R.id.btn_chat_pic);
		voiceBtn = (Button) findViewById(R.id.btn_chat_voice);
		sendBtn.setOnClickListener(this);
		picBtn.setOnClickListener(this);
		// Press and hold to record: ACTION_DOWN opens the recorder dialog and ACTION_UP stops it.
		voiceBtn.setOnTouchListener(new View.OnTouchListener() {
			// One dialog per press, kept so that ACTION_UP can stop the recording that ACTION_DOWN
			// began.
			private VoiceRecodrDialog dialog;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					voiceBtn.setText("松开 结束");
					dialog = new VoiceRecodrDialog(PersonAccountActivity.this, new VoiceRecodrDialog.SucessCallback() {

						@Override
						public void onsucess(String path, long msgTime) {
							// A finished recording goes out as a voice message, with msgTime
							// passed as nrcd.
							uploadFile(path, "1", String.valueOf(msgTime));
						}

						@Override
						public void onFaila() {

						}
					});
					dialog.show();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					voiceBtn.setText("按住 说话");
					if (dialog != null) {
						dialog.stop();
					}
				}
				// Returning false leaves the event to the button too, so its normal pressed
				// handling still runs.
				return false;
			}
		});
	}

	final void doGetHistory() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		map.put("lxrid", lxrid);
		map.put("xh", xh);
		// Always page 0; every reload replaces the whole list with that page.
		map.put("pageindex", "0");
		HttpWebService.getDataFromServer(NetConstant.P_GETDYNAMIC, map, true, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_send:
			String nr = contentEt.getText().toString();
			// Whitespace-only input is rejected, but the untrimmed text is what gets sent.
			if (StringUtils.isEmpty(nr.trim())) {
				showToast("请输入内容！");
				return;
			}
			// The loading dialog stays up until onServerDataAcquired dismisses it.
			showLoadDialog();
			ApiRequest.sendChatContent("0", nr, lxrid, lxrxm, xh, this);
			break;
		case R.id.btn_chat_pic:
			Intent intent = new Intent(this, ChoosePhotoActivity.class);
			intent.putExtra("isselone", "1");
			intent.putExtra("isupload", "0");
			intent.putExtra("limt", 1);
			startActivityForResult(intent, PICINTUKU);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepted only with the picker's own result code and data; the first path is sent as a
		// picture.
		if (requestCode == PICINTUKU && resultCode == LocalConstant.SELECT_RESULT_MOOD_PICS && data != null) {
			ArrayList<String> pics = data.getStringArrayListExtra("moodPics");
			if (pics != null && !pics.isEmpty()) {
				uploadFile(pics.get(0), "2", null);
			}
		}
	}

	/**
	 * Uploads a voice clip (xxlb "1", nrcd = seconds) or a picture (xxlb "2") to the contact.
	 */
	private void uploadFile(String path, String xxlb, String nrcd) {
		showLoadDialog();
		AjaxParams params = new AjaxParams();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("fsr", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userName"));
		params.put("jsrid", lxrid);
		params.put("jsr", lxrxm);
		params.put("xxlb", xxlb);
		// nrcd is null for pictures.
		params.put("nrcd", nrcd);
		try {
			// The picked file is sent as it is, without compression. If a FileNotFoundException
			// occurs, it is only logged and the post still goes out.
			params.put("filedata", new File(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		MyApplication.http.post(LocalConstant.SEND_MSG_IAMGE, params, new BKAjaxCallBack<Object>(null) {
			@Override
			public void onSuccess(Object t) {
				dismissLoadDialog();
				try {
					ResBaseBean baseBean = JSON.parseObject(t.toString(), ResBaseBean.class);
					if ("1".equals(baseBean.getExeustate().getState())) {
						// On success the history is reloaded rather than the message being added
						// locally.
						doGetHistory();
					} else {
						showToast("发送失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("发送失败！");
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				dismissLoadDialog();
				showToast("发送失败！");
			}
		});
	}

	@Override
	public void onServerDataAcquired(int api, HttpResult result, boolean httpget) {
		// Dismissed for every reply, including history loads that opened no dialog.
		dismissLoadDialog();
		switch (api) {
		case NetConstant.P_GETDYNAMIC:
			ResGetHdxx res = (ResGetHdxx) result.getObj();
			if (result.getResultCode() > 0 && res != null && res.getHdxxlist() != null) {
				// The server lists the newest message first; the chat shows it last.
				adapter.getList().clear();
				adapter.getList().addAll(res.getHdxxlist());
				adapter.reverse();
				adapter.notifyDataSetChanged();
				// Jumps to the last row, which holds the newest message after the reverse.
				chatLv.setSelection(adapter.getCount() - 1);
			}
			break;
		case NetConstant.SENDMSG:
			if (result.getResultCode() > 0) {
				// The input is cleared only once the server accepts the text, so a failed send
				// keeps it and shows the server's message.
				contentEt.setText("");
				doGetHistory();
			} else {
				showToast(result.getResultMsg());
			}
			break;
		}
	}
}
