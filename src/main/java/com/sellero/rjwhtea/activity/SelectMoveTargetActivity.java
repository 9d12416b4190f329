/*
 * Lets the user move a set of photos into another album. onCreate reads the source album id and
 * the selected photo ids from the Intent, then requests the user's albums; the reply fills the
 * list without the source album. Tapping a row records its album id as the single target. The
 * title's confirm sends the comma-joined photo ids with that id, and a successful move closes the
 * screen.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.a.a.c.HttpResult;
import com.a.a.d.LogUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.OaBabyAlbumAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetMyAlbum;
import com.belnerel.dingdong.client.bean.localbean.Album;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMoveTargetActivity extends BaseActivity implements
		HttpWebServiceCallBack {

	private ListView moveTargetLv;

	private String albumTitle;
	/**
	 * Id of the album the photos come from; it is removed from the loaded list so it cannot be
	 * picked as the target.
	 */
	private String xcid;
	/**
	 * Album id of the last tapped row; it stays null until a row is tapped and is sent as it
	 * stands.
	 */
	String currentAlbumId = null;
	/**
	 * Photo ids to move, taken from the Intent; null or empty makes confirm do nothing.
	 */
	private ArrayList<String> selectedIds;
	private String TAG = "SelectMoveTargetActivity";
	OaBabyAlbumAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_pic_move_target);
		xcid = getIntent().getStringExtra("xcid");
		albumTitle = getIntent().getStringExtra("albumTitle");
		selectedIds = getIntent().getStringArrayListExtra("selectedIds");

		initTitle();
		initView();

		doGetMyAlbum();
	}

	/**
	 * 获取我的专辑列表
	 * */
	private void doGetMyAlbum() {
		showLoadDialog();
		Map<String, String> map = new HashMap<String, String>();
		// dwid and userid come from stored preferences, the same pair the move request sends.
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap,
				"dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap,
				"userid"));
		HttpWebService.getDataFromServer(NetConstant.GETMYALBUM, map, true, this);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		setTitleText(this, "移动到", "返回", "确定", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doConfirmClick();
			}
		});
	}

	/**
	 * 确认按钮
	 */
	protected void doConfirmClick() {
		// Nothing is sent and no dialog shows when there is nothing to move.
		if (selectedIds == null || selectedIds.isEmpty()) {
			return;
		}
		StringBuilder ids = new StringBuilder();
		// Commas go only between ids, so ["12","15","20"] becomes "12,15,20" with no trailing
		// comma.
		for (int i = 0; i < selectedIds.size(); i++) {
			ids.append(selectedIds.get(i));
			if (i != selectedIds.size() - 1) {
				ids.append(",");
			}
		}
		showLoadDialog();
		Map<String, String> createMap = new HashMap<String, String>();
		createMap.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(
				ap, "dwid"));
		createMap.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(
				ap, "userid"));
		createMap.put("aid", currentAlbumId);
		createMap.put("ctype", "0");
		createMap.put("pid", ids.toString());
		HttpWebService.getDataFromServer(NetConstant.MOVEPHOTO, createMap, true,
				this);

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		moveTargetLv = (ListView) findViewById(R.id.lv_move_target);
		adapter = new OaBabyAlbumAdapter(this, true);
		moveTargetLv.setAdapter(adapter);
		moveTargetLv.setOnItemClickListener(mAlbumItemClickListener);
	}

	/** 单选 */
	private AdapterView.OnItemClickListener mAlbumItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (adapter != null) {
				// Marks the row in the adapter and remembers its album; tapping another row
				// replaces the choice.
				adapter.setSelectedItem(position);
				Album selectAlbum = (Album) adapter.getItem(position);
				currentAlbumId = selectAlbum.getAid();
			}
		}
	};

	@Override
	public void onServerDataAcquired(int typeCode, HttpResult netMsgResult,
			boolean isFromCache) {
		dismissLoadDialog();
		switch (typeCode) {
		case NetConstant.GETMYALBUM:
			ResGetMyAlbum bean = (ResGetMyAlbum) netMsgResult.getObj();
			// Success needs a positive result code and a non-empty album list; anything else is
			// only logged, and the list keeps its previous rows.
			if (netMsgResult.getResultCode() > 0 && bean != null
					&& bean.getAlbumlist() != null
					&& !bean.getAlbumlist().isEmpty()) {
				List<Album> currentList = bean.getAlbumlist();
				// Only the first match is removed, and the break is required: continuing a
				// for-each after removing from its list would throw
				// ConcurrentModificationException.
				for (Album album : currentList) {
					if (album.getAid().equals(xcid)) {
						currentList.remove(album);
						break;
					}
				}
				// Cleared before appending so a repeated load does not duplicate rows.
				adapter.clear();
				adapter.appendToList(currentList);
				adapter.putToMap();
			} else {
				LogUtils.d(TAG, "GETCLASSALBUM faile");
			}
			break;
		case NetConstant.MOVEPHOTO:
			// On failure the dialog has already been dismissed and the screen stays open without a
			// message.
			if (netMsgResult.getResultCode() > 0) {
				finish();
			}
			break;
		default:
			break;
		}
	}

}
