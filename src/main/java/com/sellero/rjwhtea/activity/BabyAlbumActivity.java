/*
 * Shows the class's albums in a list whose rows can be swiped to rename or delete. onCreate and
 * every later refresh call doGetClassAlbum. A swipe-menu click first checks that the stored userid
 * matches the album's creator. Rename goes through the name dialog, then doUpdateAlbumName, then
 * doModifyAlbumName; delete sends its request at once. All three requests report to
 * onServerDataAcquired, which switches on the request id. A successful rename or delete reloads
 * the list. Tapping a row opens the album grid, and the title icon opens album creation. Both are
 * started for a result, and RESULT_OK from either reloads the list.
 */
package com.sellero.rjwhtea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.OaBabyAlbumAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetClassAlbum;
import com.belnerel.dingdong.client.bean.localbean.Album;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.widget.SwipeMenu;
import com.belnerel.dingdong.client.widget.SwipeMenuCreator;
import com.belnerel.dingdong.client.widget.SwipeMenuItem;
import com.belnerel.dingdong.client.widget.SwipeMenuListView;

import java.util.HashMap;
import java.util.Map;

public class BabyAlbumActivity extends BaseActivity implements View.OnClickListener,
		HttpWebServiceCallBack {

	private SwipeMenuListView mListView;


	private LinearLayout empty_root;// 空布局

	/**
	 * Request code for the album-creation screen launched from the title icon.
	 */
	protected static final int REQUESTCODE = 321;

	/**
	 * Request code for the album grid opened by tapping a row.
	 */
	protected static final int REQUESTCODE1 = 111;
	private EditText albumNameEt;
	/**
	 * Kept as a field so the UPDATEALBUM reply can close it. It is set each time
	 * showModifyAlbumNameDialog runs, and doModifyAlbumName is only reached from that dialog's
	 * button.
	 */
	Dialog modifyDialog;
	private SwipeMenuCreator creator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_album);
		// ap must be set before initTitle and doGetClassAlbum, because each preference read below
		// passes it.
		ap = (MyApplication) getApplication();
		initTitle();
		initView();
		doGetClassAlbum();
	}

	private void doGetClassAlbum() {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("classid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "classid"));
		params.put("pageindex", "0");

		// GETCLASSALBUM must match the case in onServerDataAcquired that fills the list. With
		// pageindex "0", only the first page is ever requested.
		HttpWebService.getDataFromServer(NetConstant.GETCLASSALBUM, params, true, this);
	}

	protected void doDeleteAlbumDialog(String aid) {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("osversion", "1");
		params.put("dwid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		// The album's aid is sent under the key xcid.
		params.put("xcid", aid);
		// DELETEALBUM is paired with the delete-success case in onServerDataAcquired.
		HttpWebService.getDataFromServer(NetConstant.DELETEALBUM, params, true, this);
	}

	private void doModifyAlbumName(String text, String aid) {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("osversion", "1");
		params.put("dwid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("aid", aid);
		params.put("title", text);
		params.put("content", null);
		// UPDATEALBUM is paired with the rename case in onServerDataAcquired, which closes
		// modifyDialog.
		HttpWebService.getDataFromServer(NetConstant.UPDATEALBUM, params, true, this);
	}

	private void initTitle() {
		// The title's right-hand icon is what opens album creation, since the right-hand text is
		// passed as null.
		setTitleImgVisible(BabyAlbumActivity.this, 0,
				R.drawable.menu_icon_01);
		setTitleText(BabyAlbumActivity.this, "成长相册", "返回", null, true);
		setLeftClose(BabyAlbumActivity.this);
		setLeftTvClose(BabyAlbumActivity.this);
		getRightIV(BabyAlbumActivity.this).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BabyAlbumActivity.this,
								CreateBabyAlbumActivity.class);
						startActivityForResult(intent, REQUESTCODE);
					}
				});
	}

	OaBabyAlbumAdapter adapter;

	private void initView() {
		mListView = (SwipeMenuListView) findViewById(R.id.lv_notice);
		empty_root = (LinearLayout) findViewById(R.id.empty_root);
		empty_root.setVisibility(View.GONE);

		adapter = new OaBabyAlbumAdapter(this, false);
		mListView.setAdapter(adapter);
		
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				// position indexes the adapter's current list, so it matches the row that was
				// swiped.
				final Album album = adapter.getList().get(position);

				String cuserid = MyApplication.spUtil
						.getStrPreferenceByParamName(ap, "userid");
				// Menu indexes follow the order the creator adds items: rename first (0), then
				// delete (1).
				switch (index) {
				case 0:// 重命名
					// Only the album's creator passes this check; everyone else gets a toast and
					// no request is sent.
					if (cuserid.equals(album.getCuserid())) {
						showModifyAlbumNameDialog(album.getAid());
					} else {
						showToast("不能重命名别人创建的相册");
					}
					break;
				case 1:// 删除
					if (cuserid.equals(album.getCuserid())) {
						doDeleteAlbumDialog(album.getAid());
					} else {
						showToast("不能删除别人创建的相册");
					}
					break;
				}
			}
		});
		mListView.setOnItemClickListener(mAlbumItemClickListener);
		// Every row gets the same two 90dp buttons: grey rename and red delete.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "rename" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				openItem.setWidth(dp2px(90));
				openItem.setTitle("重命名");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		mListView.setMenuCreator(creator);	
	
	}
	
	final int dp2px(int dp) {
		// Converts by screen density and truncates. At a density of 2.0, 90dp becomes 180 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private AdapterView.OnItemClickListener mAlbumItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 获取相册内容
			Album album = (Album) adapter.getItem(position);
			String xcid = album.getAid();
			String aTitle = album.getTitle();
			String creater = album.getCuserid();
			Intent intent = new Intent(BabyAlbumActivity.this,
					MyBabyAlbumGridActivity.class);

			// The grid screen receives the album id, title and creator under these three keys.
			intent.putExtra("xcid", xcid);
			intent.putExtra("albumTitle", aTitle);
			intent.putExtra("cuserid", creater);
			startActivityForResult(intent, REQUESTCODE1);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both launched screens trigger a reload only on RESULT_OK; any other result leaves the
		// list as it was.
		switch (requestCode) {
		case REQUESTCODE:
			if (resultCode == RESULT_OK) {
				doGetClassAlbum();
			}
			break;
		case REQUESTCODE1:
			if (resultCode == RESULT_OK) {
				doGetClassAlbum();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 显示修改相册名的弹框
	 * 
	 * @param aid
	 */
	protected void showModifyAlbumNameDialog(final String aid) {
		modifyDialog = new Dialog(this);
		// The dialog is shown first, then its window is filled from layout_modify_album_name. The
		// EditText and button are therefore looked up on that window, not on the activity.
		modifyDialog.show();
		Window window = modifyDialog.getWindow();
		window.setContentView(R.layout.layout_modify_album_name);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.alertdialog_title_color);// 设置窗口背景
		window.setTitleColor(getResources().getColor(
				R.color.Public_Text_ColorBlack));
		window.setTitle("修改相册名称");
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		albumNameEt = (EditText) window.findViewById(R.id.tv_album_name);
		Button btn_update = (Button) window.findViewById(R.id.btn_update);
		btn_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doUpdateAlbumName(aid);
			}

		});
		// Gaining focus forces the soft keyboard open so the user can type the new name at once.
		albumNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					modifyDialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}


	/**
	 * 修改相册名称
	 * 
	 * @param aid
	 */
	protected void doUpdateAlbumName(String aid) {
		String text = albumNameEt.getText().toString();
		// An empty name is stopped here with a toast, so the rename request always carries some
		// title.
		if (StringUtils.isEmpty(text)) {
			showToast("请输入新名称");
		} else {
			doModifyAlbumName(text, aid);
		}
	}

	@Override
	public void onServerDataAcquired(int requestId, HttpResult result,
			boolean isCacheData) {
		// The loading dialog is closed for every reply, whatever the outcome, before the request
		// id is examined.
		dismissLoadDialog();
		switch (requestId) {
		case NetConstant.GETCLASSALBUM:

			// The result object is cast before the code is checked, but it is only used inside the
			// success branch.
			ResGetClassAlbum bean = (ResGetClassAlbum) result.getObj();
			if (result.getResultCode() > 0) {
				// A successful reply with no bean, a null list or an empty list shows the empty
				// layout and clears the rows.
				if (bean == null || bean.getAlbumlist() == null
						|| bean.getAlbumlist().isEmpty()) {
					empty_root.setVisibility(View.VISIBLE);
					adapter.clear();
				} else {
					empty_root.setVisibility(View.GONE);
					// Clearing before appending replaces the rows instead of adding duplicates on
					// each reload.
					adapter.clear();
					adapter.appendToList(bean.getAlbumlist());
					adapter.putToMap();
				}

			}
			break;
		case NetConstant.UPDATEALBUM:
			if (result.getResultCode() > 0) {
				// The dialog is closed only on success, so a failed rename keeps it open for
				// another try.
				modifyDialog.dismiss();
				showToast("修改成功！");
				doGetClassAlbum();
			}
			break;
		case NetConstant.DELETEALBUM:
			if (result.getResultCode() > 0) {
				showToast("删除成功！");
				// After a delete the list is fetched again rather than the row being removed
				// locally.
				doGetClassAlbum();
			}
			break;

		default:
			break;
		}
	}

}
