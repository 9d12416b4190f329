/*
 * Shows one album's photos in a paged grid with pull-to-refresh, and lets the album's owner add
 * photos by camera or picker and then move or delete selected ones. Loading goes through
 * doGetPhoto, whose server reply arrives in onServerDataAcquired and is handed to setList; the
 * same callback also handles delete results and the batch value fetched at startup. Ownership is
 * decided by comparing cuserid from the launching intent with the stored userid. Manage mode is
 * marked only by topRoot being visible, which switches grid taps from opening the image browser to
 * toggling selection.
 */
package com.sellero.rjwhtea.activity;

import net.tsz.afinal.http.AjaxParams;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.d.SystemUtils;
import com.a.a.d.LogUtils;
import com.a.a.d.StringUtils;
import com.alibaba.fastjson.JSON;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.util.FileUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.MyAlbumGridAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.ResBaseBean;
import com.belnerel.dingdong.client.bean.jsonbean.ResGetPhoto;
import com.belnerel.dingdong.client.bean.localbean.GetPhoto;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.util.BitmapUtil;
import com.belnerel.dingdong.client.util.Photo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBabyAlbumGridActivity extends BaseActivity implements OnClickListener, HttpWebServiceCallBack {

	/**
	 * Request code for the camera launch; onActivityResult matches the returned requestCode
	 * against it.
	 */
	public static final int PICTAKEPHOTO = 1;

	MyAlbumGridAdapter adapter;

	/**
	 * Zero-based page index sent as pageindex; a bottom pull increments it before loading and a
	 * refresh resets it, so after two bottom pulls the next request asks for page 2.
	 */
	int pageNumber = 0;

	SwipyRefreshLayout mSwipyRefreshLayout;

	/**
	 * Its visibility doubles as the manage-mode flag that setList's tap handler checks.
	 */
	LinearLayout topRoot;

	private LinearLayout delteRoot;

	private GridView mGridView;

	/**
	 * Read from the launching intent; xcid identifies the album in every request, and cuserid is
	 * compared with the stored userid to decide ownership, a null value counting as not the owner.
	 */
	private String albumTitle, xcid, cuserid;

	private AlertDialog deleteAlertDialog;

	/**
	 * Snapshot of the selection taken when delete is tapped and kept until the user confirms, so
	 * doDeletePhoto sends exactly the ids that were confirmed.
	 */
	private ArrayList<String> deleteIds;

	private AlertDialog noneSelectDialog;

	private LinearLayout empty_ll_root;

	private Button baby_album_btn;

	private TextView sysPicBtn, albumPicBtn, managePicBtn;

	private AlertDialog picAddBottomDialog;

	/**
	 * Timestamp base name of the pending camera file; onActivityResult rebuilds the same temp path
	 * from it, so it must be set before the camera is launched.
	 */
	private String currentSelectePic = null;

	/**
	 * Screen width in pixels, passed to the adapter constructor, so it has to be measured before
	 * initView runs.
	 */
	private int screen;

	/**
	 * Filled from a successful GETBATCHNO reply and forwarded to the picker as an extra; stays
	 * null until that reply arrives.
	 */
	private String msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myalbumgrid);
		albumTitle = getIntent().getStringExtra("albumTitle");
		xcid = getIntent().getStringExtra("xcid");
		cuserid = getIntent().getStringExtra("cuserid");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen = dm.widthPixels;// 屏幕 的宽度

		initTitle(false);
		initView();

		// onCreate never calls doGetPhoto directly, so the first page depends on this refresh
		// reaching the TOP branch of the listener set in initView.
		mSwipyRefreshLayout.doPullRefreshing(300L);

		// Runs alongside the photo load; both replies come back through onServerDataAcquired, and
		// each one closes the load dialog.
		getBatchNO(MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"), MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"), xcid);

	}

	/**
	 * Rebuilds the title bar; the add icon's click handler is set only for the owner,
	 * isOnlyHasBack true hides it even for the owner, and for everyone else it is always hidden.
	 */
	final void initTitle(boolean isOnlyHasBack) {
		setTitleImgVisible(this, 0, R.drawable.ic_add);
		setTitleText(this, albumTitle, "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
		if (cuserid != null && cuserid.equals(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"))) {
			if (isOnlyHasBack) {
				getRightIV(this).setVisibility(View.GONE);
			} else {
				getRightIV(this).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showPicDialog();
					}
				});
			}
		}else{
			getRightIV(this).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent i;
		ArrayList<String> list;

		// Handles clicks from the activity's views and from all three dialogs, since each one
		// registers this activity as its listener.
		switch (v.getId()) {
			case R.id.baby_album_btn:
				showPicDialog();
				// The empty-album button opens the same add dialog but hides the manage entry,
				// because an empty album has nothing to select.
				managePicBtn.setVisibility(View.GONE);
				break;
			//info_bottom_edit_root
			case R.id.info_bottom_edit_root:
				if (adapter != null) {
					list = adapter.getSelectedIds();
					if (list.isEmpty()) {
						showNoneDialog(true);
					} else if (list == null) {
						showToast("请重新选择！");
					} else {
						// Selected ids go to the move screen and this activity finishes rather
						// than waiting for a result.
						i = new Intent(MyBabyAlbumGridActivity.this, SelectMoveTargetActivity.class);
						i.putExtra("xcid", xcid);
						i.putStringArrayListExtra("selectedIds", list);
						startActivity(i);
						finish();
					}
				}
				break;
			//info_bottom_delete_root
			case R.id.info_bottom_delete_root:
				if (adapter != null) {
					// Kept in the field so the confirm button can delete the same selection later.
					deleteIds = adapter.getSelectedIds();
					if (deleteIds.isEmpty()) {
						showNoneDialog(false);
					} else if (deleteIds == null) {
						showToast("请重新选择！");
					} else {
						showDeleteAlertDialog();
					}
				}
				break;
			//bt_pic_dialog_select_pic
			case R.id.bt_pic_dialog_select_pic:
				picAddBottomDialog.dismiss();
				String imageName1 = String.valueOf(System.currentTimeMillis());
				currentSelectePic = imageName1;
				// The same directory, name and ".png" suffix are recombined in onActivityResult to
				// find the taken photo.
				String newFilePath1 = FileUtils.getTempImageStorageDirectory() + imageName1 + ".png";
				Photo.startComer(MyBabyAlbumGridActivity.this, PICTAKEPHOTO, Uri.fromFile(new File(newFilePath1)));
				break;
			//bt_pic_dialog_select_album
			case R.id.bt_pic_dialog_select_album:
				picAddBottomDialog.dismiss();
				Intent chooseIntent = new Intent(this, ChoosePhotoActivity.class);
				chooseIntent.putExtra("isselone", "0");
				chooseIntent.putExtra("isupload", "0");
				chooseIntent.putExtra("xcid", xcid);
				chooseIntent.putExtra("limt", 6);
				chooseIntent.putExtra("msg", msg);
				chooseIntent.putExtra("albumTitle", albumTitle);
				// 0x05 equals 5, the case in onActivityResult that reads the picked paths from
				// moodPics.
				startActivityForResult(chooseIntent, 0x05);
				break;
			case R.id.bt_pic_dialog_manage_album:
				picAddBottomDialog.dismiss();
				// Showing topRoot enters manage mode, so later grid taps toggle selection; the
				// title is rebuilt without the right-hand image.
				topRoot.setVisibility(View.VISIBLE);

				setTitleImgVisible(MyBabyAlbumGridActivity.this, 0, 0);
				setTitleText(MyBabyAlbumGridActivity.this, albumTitle, "返回", null, false);
				setLeftClose(MyBabyAlbumGridActivity.this);
				setLeftTvClose(MyBabyAlbumGridActivity.this);

				break;
			// bt_pic_dialog_cancle
			case R.id.bt_pic_dialog_cancle:
				picAddBottomDialog.dismiss();
				break;

			// info_delete_confirm_cancel
			case R.id.info_delete_confirm_cancel:
				deleteAlertDialog.dismiss();
				break;

			// info_delete_confirm_ok
			case R.id.info_delete_confirm_ok:
				deleteAlertDialog.dismiss();
				doDeletePhoto();
				break;

			// info_dialog_nothing_chosen_cancle
			case R.id.info_dialog_nothing_chosen_cancle:
				noneSelectDialog.dismiss();
				break;

			// info_dialog_nothing_chosen_ok
			case R.id.info_dialog_nothing_chosen_ok:
				noneSelectDialog.dismiss();
				break;

			default:
				break;
		}
	}

	/**
	 * Binds views and listeners; the adapter is created here with screen, which onCreate has
	 * already measured.
	 */
	private void initView() {
		topRoot = (LinearLayout) findViewById(R.id.top_root);
		topRoot.setVisibility(View.GONE);
		LinearLayout deleteFl = (LinearLayout) findViewById(R.id.info_bottom_edit_root);
		delteRoot = (LinearLayout) findViewById(R.id.info_bottom_delete_root);

		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyref_grid);

		mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				// TOP reloads page 0 and replaces the list; BOTTOM advances pageNumber and
				// appends. The spinner is stopped at once because the request completes
				// asynchronously.
				switch (direction) {
					case TOP:
						// 顶部刷新
						doGetPhoto(true);
						mSwipyRefreshLayout.setRefreshing(false);
						break;
					case BOTTOM:
						// 加载更多
						pageNumber += 1;
						doGetPhoto(false);
						mSwipyRefreshLayout.setRefreshing(false);
						break;
					default:
						break;
				}
			}
		});

		mGridView = (GridView) findViewById(R.id.grid_myalbumgrid);
		adapter = new MyAlbumGridAdapter(this, screen);
		mGridView.setAdapter(adapter);

		empty_ll_root = (LinearLayout) findViewById(R.id.empty_ll_root);
		baby_album_btn = (Button) findViewById(R.id.baby_album_btn);

		// 编辑图片
		deleteFl.setOnClickListener(this);
		delteRoot.setOnClickListener(this);
	}

	/**
	 * isRefresh travels through HttpWebService and comes back in onServerDataAcquired, where
	 * setList uses it to choose between clearing and appending; with false the current pageNumber
	 * is sent unchanged.
	 */
	final void doGetPhoto(boolean isRefresh) {
		if (isRefresh) {
			pageNumber = 0;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		params.put("xcid", xcid);
		params.put("pageindex", String.valueOf(pageNumber));
		HttpWebService.getDataFromServer(NetConstant.GETPHOTO, params, isRefresh, this);
	}

	/**
	 * The album id is sent under the key yhid; the reply is handled in the GETBATCHNO case.
	 */
	private void getBatchNO(String dwid, String userid, String albumId) {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("dwid", dwid);
		params.put("userid", userid);
		params.put("yhid", albumId);
		HttpWebService.getDataFromServer(NetConstant.GETBATCHNO, params, true, this);
	}

	/**
	 * A refresh clears the adapter before appending; a later page only appends. The click listener
	 * is reinstalled on every call and reads the adapter's list at click time, so it covers items
	 * from all loaded pages.
	 */
	private void setList(final List<GetPhoto> list, boolean isRefresh) {

		if (isRefresh) {
			adapter.clear();
		}

		adapter.appendToList(list);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				if (topRoot.getVisibility() != View.VISIBLE) {
					ArrayList<String> urlList = new ArrayList<String>();
					// The URL list spans every loaded photo so that position indexes the same item
					// in the browser: tapping the third of 25 loaded photos sends position 2 with
					// 25 URLs.
					for (GetPhoto photo : adapter.getList()) {
						urlList.add("http://resource.school-album.example/" + photo.getPicpath());
					}
					Intent intent = new Intent(MyBabyAlbumGridActivity.this, ImageListBrowseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", urlList);
					intent.putExtras(bundle);
					intent.putExtra("position", position);
					startActivity(intent);
				} else {
					// In manage mode the tap only toggles the item's selection in the adapter.
					adapter.setChecked(position);
				}
			}
		});
	}

	/**
	 * 删除图片
	 */
	private void doDeletePhoto() {
		// Joins ids with commas and no trailing separator, so ["7","9","12"] becomes "7,9,12" in
		// pid; a null or empty selection sends nothing.
		if (deleteIds != null && !deleteIds.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < deleteIds.size(); i++) {
				sb.append(deleteIds.get(i));
				if (i != deleteIds.size() - 1)
					sb.append(",");
			}
			showLoadDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
			params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
			params.put("pid", sb.toString());
			HttpWebService.getDataFromServer(NetConstant.DELETEPHOTO, params, true, this);
		}
	}

	/**
	 * 提示确定删除
	 */
	private void showDeleteAlertDialog() {
		// The dialog is shown before its window content is replaced, and both buttons route back
		// to onClick by id.
		deleteAlertDialog = new AlertDialog.Builder(this).create();
		deleteAlertDialog.show();
		Window window = deleteAlertDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.activity_info_dialog_ensure);
		window.setGravity(Gravity.CENTER);

		TextView msg = (TextView) window.findViewById(R.id.choose_baby_tv_not);
		TextView cancel = (TextView) window.findViewById(R.id.info_delete_confirm_cancel);
		TextView ok = (TextView) window.findViewById(R.id.info_delete_confirm_ok);

		msg.setText("确定要删除选定的照片吗？");

		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);

	}

	/**
	 * 提示未选择
	 * 
	 * @param isMove
	 */
	private void showNoneDialog(boolean isMove) {
		// isMove picks which prompt text is shown; both buttons only dismiss the dialog.
		noneSelectDialog = new AlertDialog.Builder(this).create();
		noneSelectDialog.show();
		Window window = noneSelectDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.activity_info_dialog_nothing_chosen);
		window.setGravity(Gravity.CENTER);

		TextView msg = (TextView) window.findViewById(R.id.info_dialog_tv1);
		TextView cancel = (TextView) window.findViewById(R.id.info_dialog_nothing_chosen_cancle);
		TextView ok = (TextView) window.findViewById(R.id.info_dialog_nothing_chosen_ok);

		if (isMove) {
			msg.setText("请选择照片，再进行移动操作！");
		} else {
			msg.setText("请选择照片，再进行删除操作！");
		}
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 5 is the picker's request code and PICTAKEPHOTO the camera's.
		switch (requestCode) {
			case 5:
				// 选择照片页面返回
				if (data != null) {
					ArrayList<String> moodPics = data.getStringArrayListExtra("moodPics");
					boostUploadSysPic(moodPics);
				}
				break;
			case PICTAKEPHOTO:
				if (resultCode == RESULT_OK) {
					// Needs both an sdcard and the saved name to rebuild the path; otherwise only
					// a toast is shown.
					if (SystemUtils.hasSdcard() && !StringUtils.isEmpty(currentSelectePic)) {
						String newFilePath1 = FileUtils.getTempImageStorageDirectory() + currentSelectePic + ".png";
						ArrayList<String> list = new ArrayList<String>();
						list.add(newFilePath1);
						boostUploadSysPic(list);
					} else {
						showToast("未找到存储卡，无法存储照片！");
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 压缩并上传照片到相册<br>
	 * 
	 * @param selectedPicPaths
	 */
	private void boostUploadSysPic(ArrayList<String> selectedPicPaths) {
		// A null or empty list does nothing, so no dialog is opened.
		if (selectedPicPaths != null && !selectedPicPaths.isEmpty()) {
			showLoadDialog();
			showToast("正在上传...");
			AjaxParams params = new AjaxParams();
			params.put("menuid", "2");
			params.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
			params.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
			params.put("classid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "classid"));
			params.put("platform", "1");

			if (!StringUtils.isEmpty(xcid)) {
				params.put("recordid", xcid);
			}

			// 文件上传
			for (String filePath : selectedPicPaths) {

				// Each source file gets a compressed copy under a fresh timestamp name in the temp
				// directory.
				String newFilePath = FileUtils.getTempImageStorageDirectory() + System.currentTimeMillis() + ".png";

				LogUtils.d("HTML", "newFilePath: " + newFilePath);
				File pF;
				try {
					pF = BitmapUtil.compressBmpToFile(90, filePath, newFilePath);
					params.put("files" + System.currentTimeMillis(), pF);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			LogUtils.d("HTML", "参数: " + params.getParamString());
			MyApplication.http.post("http://resource.school-album.example/web/SaveImage.ashx", params, new net.tsz.afinal.http.AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					LogUtils.d("HTML", "上传结果：" + strMsg);
					dismissLoadDialog();
					showToast("上传失败！");

				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					LogUtils.d("HTML", "上传结果：" + t);
					dismissLoadDialog();
					// An empty response body still closes the dialog but shows no toast.
					if (!StringUtils.isEmpty(t)) {
						try {
							ResBaseBean resBaseBean = JSON.parseObject(t, ResBaseBean.class);
							String state = resBaseBean.getExeustate().getState();
							// The state string is parsed as an integer and must be positive; a
							// non-numeric value throws into the catch below. Success reloads page
							// 0 and restores the add icon.
							if (Integer.valueOf(state) > 0) {
								showToast("上传成功！");
								setResult(RESULT_OK);
								doGetPhoto(true);
								initTitle(false);
							} else {
								showToast("上传失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast("图片上传失败！");
						}
					}
				}
			});
		}
	}

	@Override
	public void onServerDataAcquired(int dataAquireFlag, com.a.a.c.HttpResult result, boolean isRefresh) {
		// Every reply closes the load dialog, including photo loads started by a pull that never
		// opened one.
		dismissLoadDialog();
		switch (dataAquireFlag) {
			case NetConstant.DELETEPHOTO:
				// A positive code reloads page 0 so the deleted items disappear; a failure gives
				// no feedback.
				if (result.getResultCode() > 0) {
					doGetPhoto(true);
					showToast("删除成功！");
				}
				break;
			case NetConstant.GETPHOTO:// 获取图片
				ResGetPhoto resGetPhoto = (ResGetPhoto) result.getObj();
				if (result.getResultCode() > 0 && resGetPhoto != null) {
					// An empty page disables the bottom pull so paging stops; a page with items
					// allows both directions.
					if (resGetPhoto.getPhotolist() == null || resGetPhoto.getPhotolist().isEmpty()){
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					}else{
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
					}
					setList(resGetPhoto.getPhotolist(), isRefresh);
					// The empty state appears only when page 0 is empty; an empty later page just
					// stops paging and keeps the items already shown.
					if (resGetPhoto != null && (resGetPhoto.getPhotolist() == null || resGetPhoto.getPhotolist().isEmpty()) && pageNumber == 0) {
						// 无内容
						empty_ll_root.setVisibility(View.VISIBLE);
						topRoot.setVisibility(View.GONE); // 关闭删除视图
						initTitle(true);
						// Only the owner gets the empty-state add button, wired to onClick.
						if (cuserid != null && cuserid.equals(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"))) {
							baby_album_btn.setVisibility(View.VISIBLE);
							baby_album_btn.setOnClickListener(this);
						}else{
							baby_album_btn.setVisibility(View.GONE);
						}
					} else {
						initTitle(false);
						empty_ll_root.setVisibility(View.GONE);
					}
				} else {
					// On failure the server message is shown if present, otherwise the result
					// code, and paging is limited to the top pull.
					if (!StringUtils.isEmpty(result.getResultMsg())){
						initTitle(false);
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(result.getResultMsg());
					}else{
						initTitle(false);
						mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
						showToast(result.getResultCode());
					}
				}
				break;
			case NetConstant.GETBATCHNO:
				if (result.getResultCode() > 0) {
					// msg is replaced only by a non-empty message; otherwise it keeps its previous
					// value.
					if (result.getResultMsg() != null && !result.getResultMsg().isEmpty()) {
						msg = result.getResultMsg();

					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a new bottom dialog on each call and replaces the button fields, so the caller's
	 * hiding of managePicBtn applies to the dialog just shown.
	 */
	protected void showPicDialog() {
		picAddBottomDialog = new AlertDialog.Builder(this).create();
		picAddBottomDialog.show();
		Window window = picAddBottomDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.activity_create_dialog_pic);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		sysPicBtn = (TextView) window.findViewById(R.id.bt_pic_dialog_select_pic);
		albumPicBtn = (TextView) window.findViewById(R.id.bt_pic_dialog_select_album);
		managePicBtn = (TextView) window.findViewById(R.id.bt_pic_dialog_manage_album);
		TextView cancel = (TextView) window.findViewById(R.id.bt_pic_dialog_cancle);

		sysPicBtn.setOnClickListener(this);
		// 选择照片
		albumPicBtn.setOnClickListener(this);
		// 管理照片
		managePicBtn.setOnClickListener(this);
		// 取消
		cancel.setOnClickListener(this);
	}
}
