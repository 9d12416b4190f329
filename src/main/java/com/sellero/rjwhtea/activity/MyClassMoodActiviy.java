/*
 * Shows one user's mood feed as a paged, pull-to-refresh list under a header with the user's
 * class, name and avatar, and lets the viewer like, comment, reply, delete comments, and collect,
 * hide or delete moods. Feed loads go through doGetClassMood and return in onServerDataAcquired,
 * where the isFirstPage flag decides whether the adapter is cleared before new items are appended.
 * Likes and new comments edit the adapter's items in place, while hiding or deleting a mood and
 * deleting a comment reload the first page once the server succeeds. Reply targets, the last liked
 * item and the hide state sit in fields between the click that sets them and the send or server
 * reply that reads them.
 */
package com.sellero.rjwhtea.activity;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.MyClassMoodAdapter;
import com.belnerel.dingdong.client.adapter.MyClassMoodAdapter.ItemMyClassMoodClickListener;
import com.belnerel.dingdong.client.bean.jsonbean.DeleteCommentBean;
import com.belnerel.dingdong.client.bean.jsonbean.DeleteMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.HiddenMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.IssueMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.LikeMoodBean;
import com.belnerel.dingdong.client.bean.localbean.CircleComment;
import com.belnerel.dingdong.client.bean.localbean.CircleGood;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;
import com.belnerel.dingdong.client.bean.localbean.CircleMoodBean;
import com.belnerel.dingdong.client.constant.LocalConstant;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.network.RequestCallBack;
import com.belnerel.dingdong.client.util.AudioUtil;
import com.belnerel.dingdong.client.view.EmoticonsEditText;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 个人动态
 * 
 */
public class MyClassMoodActiviy extends BaseActivity implements
		OnClickListener, HttpWebServiceCallBack {

	/**
	 * Must be assigned in initView before onCreate calls doPullRefreshing on it.
	 */
	SwipyRefreshLayout mSwipyRefreshLayout;
	ListView deanCallDataLv;
	private LinearLayout emptyView;
	MyClassMoodAdapter adapter;

	/**
	 * Zero-based page index sent as pageindex; a bottom pull raises it before the request and a
	 * first-page load resets it to 0.
	 */
	int pageNumber = 0;

	// 屏蔽状态
	private String hiddenState, userName, fsrid, userPic,bjmc;

	AlertDialog bottomInputDialog;

	private LinearLayout commentSendRoot;
	LinearLayout faceSendRoot;

	/**
	 * Page indicator dots of the emoticon pager, looked up again each time the comment dialog
	 * opens and repainted by the pager listener.
	 */
	ImageView page0, page1, page2;

	/**
	 * Emoticon names, index-aligned with emos so a grid position maps to the text inserted into
	 * the comment box.
	 */
	private List<String> emoNames;
	private List<Map<String, Object>> emos;
	/**
	 * Target of the comment being written: set by onCommentAnswerClicked (targetXxid also by
	 * onMoreBtnClicked) and read when the send button is pressed.
	 */
	String targetXxid = null, targetPlrid = null, targetHfr;
	/**
	 * Adapter position of the item being commented on, passed to sendComment so the new comment is
	 * added to that item.
	 */
	int currentpos;

	// 更多操作对话框
	AlertDialog moreDialog;

	/**
	 * The item last toggled by sendZan, kept so the LIKEMOOD reply can choose its toast from its
	 * updated like flag.
	 */
	private CircleInfo info;
	/**
	 * Replaced each time the comment dialog opens; onClick and the emoticon grid both write into
	 * the current one.
	 */
	EmoticonsEditText editContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_call_data);
		// Id of the user whose moods are shown, sent as sfgr with each feed request.
		fsrid = getIntent().getStringExtra("userid");

		userName = getIntent().getStringExtra("name");
		userPic = getIntent().getStringExtra("userPicPath");
		bjmc=getIntent().getStringExtra("bjmc");

		// initView must run before the refresh call below, since it assigns mSwipyRefreshLayout
		// and the adapter the first reply fills.
		initTitle();
		initView();
		// Starts a pull refresh so the first page arrives through the same listener and callback
		// path as later refreshes.
		mSwipyRefreshLayout.doPullRefreshing(300L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AudioUtil.stopCurrentAudioPlaying();
	}

	private void initTitle() {
		setTitleText(this, "个人动态", "返回", null, true);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.teacher_call_auto_list);
		// A top pull reloads page 0; a bottom pull fetches the next page and appends it.
		mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				switch (direction) {
				case TOP:
					doGetClassMood(true);
					// The request is asynchronous, so the spinner is cleared at once and the list
					// updates later in onServerDataAcquired.
					mSwipyRefreshLayout.setRefreshing(false);
					break;
				case BOTTOM:
					// Example: after two bottom pulls from a fresh load, pageNumber is 2 and the
					// request carries pageindex "2".
					pageNumber++;
					doGetClassMood(false);
					mSwipyRefreshLayout.setRefreshing(false);
					break;
				}
			}
		});

		deanCallDataLv = (ListView) findViewById(R.id.teacher_call_lv);
		emptyView = (LinearLayout) findViewById(R.id.teacher_call_empty_view);

		View headerView = getLayoutInflater().inflate(
				R.layout.activity_teacher_call_header, null);
		// The header takes list position 0, so the list's own positions are offset by one from
		// adapter positions.
		deanCallDataLv.addHeaderView(headerView, null, true);

		RoundImageView headim = (RoundImageView) headerView
				.findViewById(R.id.head_im);

		TextView banji = (TextView) headerView.findViewById(R.id.teacher_call_tv_banji);
		banji.setText(bjmc);
		
		TextView tname = (TextView) headerView.findViewById(R.id.teacher_call_tv_name);
		tname.setText(userName);

		// The activity is passed both as context and as the HTTP callback, with the listener below
		// for per-item clicks.
		adapter = new MyClassMoodAdapter(this, this, classMyMoodClickListener);
		deanCallDataLv.setAdapter(adapter);

		// The avatar is only loaded when a picture path came in the intent; otherwise the header
		// keeps its layout default.
		if (!StringUtils.isEmpty(userPic)) {
			ImageLoader.getInstance().displayImage("http://resource.example/" + userPic,
					headim, MyApplication.avOps);
		}
	}

	/**
	 * Routes per-item actions from the adapter: like toggles, comment replies, comment deletion
	 * and the more-actions sheet.
	 */
	private MyClassMoodAdapter.ItemMyClassMoodClickListener classMyMoodClickListener = new ItemMyClassMoodClickListener() {

		@Override
		public void onGoodClicked(String xxid, String cjrid, String status,
				int position) {
			// sendZan runs first and flips the item's like state, so ifgood read next is the new
			// state. Example: a liked item ("1") becomes "0" and the request sends stype "0" to
			// cancel the like.
			sendZan(position);
			String ifgood = adapter.getList().get(position)
					.getIfgood();
			showLoadDialog();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("dwid",
					MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
			paramsMap
					.put("userid",
							MyApplication.spUtil.getStrPreferenceByParamName(
									ap, "userid"));
			paramsMap.put("xxid", xxid);
			paramsMap.put("cjrid", cjrid);
			// Only "0" and "1" send a request; any other flag value leaves the request unsent.
			if (ifgood.equals("0")) {
				paramsMap.put("stype", "0");// 取消赞
				HttpWebService.getDataFromServer(
						NetConstant.LIKEMOOD,
						paramsMap, true, MyClassMoodActiviy.this);
			} else if (ifgood.equals("1")) {
				paramsMap.put("stype", "1");// 加赞
				HttpWebService.getDataFromServer(
						NetConstant.LIKEMOOD,
						paramsMap, true, MyClassMoodActiviy.this);
			}

		}

		@Override
		public void onCommentAnswerClicked(String xxid, String plrid,
				String hfr, int position) {
			// 评论回复
			currentpos = position;
			// Stored for the send button, which reads these fields instead of receiving them as
			// arguments.
			targetXxid = xxid;
			targetHfr = hfr;
			targetPlrid = plrid;
			showBottomInputDialog();
		}

		@Override
		public void onCommentDeleteClickListener(String xxid, String plid,
				int position) {
			// 删除评论
			showDeleteDialog(xxid, plid, position);
		}

		@Override
		public void onMoreBtnClicked(String xxid, String cjrid, String hideable,
				String showDelete, String hid, int position) {
			targetXxid = xxid;
			showMoreOperateDialog(xxid, cjrid, hideable, showDelete, hid,
					position);
		}
	};

	/**
	 * 获取个人动态
	 * 
	 * @param isFirstPage
	 */
	final void doGetClassMood(boolean isFirstPage) {
		// A first-page request resets the counter so a top refresh after paging starts over at
		// page 0.
		if (isFirstPage) {
			pageNumber = 0;
		}
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put(
				"dwid",
				MyApplication.spUtil.getStrPreferenceByParamName(ap,
						"dwid"));
		paramsMap.put("userid", MyApplication.spUtil
				.getStrPreferenceByParamName(ap, "userid"));
		// The viewed user's id limits the feed to that user's moods; dtlx is always sent as "0"
		// here.
		paramsMap.put("sfgr", fsrid);
		paramsMap.put("dtlx", "0");
		paramsMap.put("pageindex", pageNumber + "");
		// isFirstPage is passed along and handed back to onServerDataAcquired, where it decides
		// whether the adapter is cleared.
		HttpWebService.getDataFromServer(
				NetConstant.GETCIRCLEMOOD, paramsMap,
				isFirstPage, MyClassMoodActiviy.this);
	}

	// 发表评论：当前位置，回复对象id，回复对象名称，评论内容
	public void sendComment(final int position, String plrid, String hfr,
			String content) {
		// Builds the local comment before the request; plid and plsj hold "0" until the server's
		// reply fills them.
		final CircleComment detailComment = new CircleComment();
		detailComment.setPlid("0");
		detailComment.setXplj("0");
		detailComment.setPlr(MyApplication.spUtil.getStrPreferenceByParamName(
				ap, "userName"));
		detailComment.setPlrid(MyApplication.spUtil
				.getStrPreferenceByParamName(ap, "userid"));
		detailComment.setPlnr(content);
		detailComment.setPlsj("0");
		// plrid and hfr only fill the local comment's reply fields; the request below uses
		// targetXxid and targetPlrid.
		detailComment.setHfr(hfr);
		detailComment.setHfrid(plrid);

		showLoadDialog();
		ApiRequest.commentMood(content, targetXxid, targetPlrid,
				new RequestCallBack(MyClassMoodActiviy.this) {

					@Override
					protected void handleResultObj(Object response) {

						CircleComment comment2 = (CircleComment) response;
						if (comment2 == null)
							return;
						// A reply without a comment id counts as not saved, so nothing is added to
						// the list and no success toast shows.
						if (comment2.getPlid() == null || comment2.getPlid().isEmpty())
							return;
						detailComment.setPlid(comment2.getPlid());
						detailComment.setPlsj(comment2.getPlsj());

						if (adapter != null && adapter.getList() != null) {
							List<CircleInfo> list = adapter.getList();
							// A refresh may have emptied the list while the request was pending,
							// so position is only used when the list has items.
							if (list == null || list.isEmpty())
								return;
							Object object = list.get(position);
							if (object instanceof CircleInfo) {
								CircleInfo info = (CircleInfo) object;
								List<CircleComment> commlist = info.getCommentlist();
								if (commlist == null) {
									commlist = new ArrayList<CircleComment>();
									info.setCommentlist(commlist);
								}
								// Inserted at the front so the newest comment shows first,
								// matching the order sendZan uses for likes.
								commlist.add(0, detailComment);
								adapter.notifyDataSetChanged();
							}
						}

						showToast("评论成功！");
					}

					@Override
					protected String getToastErrorMsg() {
						return "评论失败！";
					}

					@Override
					protected String getToastNetworkErrorMsg() {
						return "评论失败！";
					}

				});
	}

	/**
	 * 更多操作对话框（屏蔽、删除动态）
	 * 
	 * @param xxid
	 * @param cjrid
	 * @param position
	 */
	protected void showMoreOperateDialog(final String xxid, final String cjrid,
			String hideable, String showDelete, String hid, int position) {
		// Builds a bottom sheet with collect, hide, delete and cancel rows; the handlers capture
		// xxid from this call.
		moreDialog = new AlertDialog.Builder(this,
				R.style.defaultDialog).create();
		moreDialog.setCanceledOnTouchOutside(true);
		moreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		moreDialog.setView(getLayoutInflater().inflate(
				R.layout.dialog_more_operate_etc, null));
		moreDialog.show();
		moreDialog.getWindow().setGravity(Gravity.BOTTOM);

		// Window size and gravity are set after show(), when the dialog window has been created.
		moreDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		moreDialog.getWindow().setContentView(
				getLayoutInflater().inflate(R.layout.dialog_more_operate_etc,
						null));

		Window window = moreDialog.getWindow();
		FrameLayout del_FL = (FrameLayout) window
				.findViewById(R.id.more_op_del_fl);
		TextView shieldTV = (TextView) window
				.findViewById(R.id.more_op_shield_tv);
		TextView deleteTV = (TextView) window
				.findViewById(R.id.more_op_del_tv);
		TextView cancel_TV = (TextView) window
				.findViewById(R.id.more_op_cancel_tv);
		TextView collectTV = (TextView) window
				.findViewById(R.id.more_op_collect_tv);
		// Collect closes the sheet and passes the activity as the listener for the result.
		collectTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moreDialog.dismiss();
				ApiRequest.collectionMood(xxid, MyClassMoodActiviy.this);
			}
		});

		cancel_TV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				moreDialog.dismiss();
			}
		});
		shieldTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Stored in the field so the HIDDENMOOD case can choose between the hide and
				// unhide toasts; here it is always "1", meaning hide.
				hiddenState = "1";
				ApiRequest.hiddenMood(xxid, hiddenState,
						new RequestCallBack(MyClassMoodActiviy.this) {

							@Override
							protected void handleResultObj(Object obj) {
								// On success the first page is reloaded, so the hidden mood leaves
								// the list.
								doGetClassMood(true);
							}

							@Override
							protected String getToastErrorMsg() {
								return "好像出了点问题...";
							}
						});
			}
		});

		// The delete row is only shown when the adapter reports showDelete as "1"; in every other
		// case it is removed from the layout.
		if ("1".equals(showDelete)) {
			del_FL.setVisibility(View.VISIBLE);
			deleteTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ApiRequest.deleteMood(xxid,
							new RequestCallBack(MyClassMoodActiviy.this) {

								@Override
								protected void handleResultObj(Object obj) {
									DeleteMoodBean resultObj = (DeleteMoodBean) obj;
									if (resultObj == null)
										return;
									showToast("删除成功！");

									// The list is reloaded rather than edited, so the deleted mood
									// disappears with the fresh first page.
									doGetClassMood(true);
								}

								@Override
								protected String getToastErrorMsg() {

									return "删除失败，请稍后重试!";
								}
							});
				}
			});
		} else {
			del_FL.setVisibility(View.GONE);
		}
	}

	public void showBottomInputDialog() {
		// A new dialog is built on each call, and the view fields used by onClick and the emoticon
		// grid are looked up again from it.
		bottomInputDialog = new AlertDialog.Builder(this,
				R.style.DialogStyleMatchWidth).create();
		bottomInputDialog.show();
		Window dialogWindow = bottomInputDialog.getWindow();
		// Clearing these flags lets the dialog's text field take focus and raise the soft
		// keyboard.
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		dialogWindow.setContentView(R.layout.dialog_circle_comment_input);
		dialogWindow.setGravity(Gravity.BOTTOM);

		commentSendRoot = (LinearLayout) dialogWindow
				.findViewById(R.id.comment_send_root);
		// The text row starts visible and the emoticon panel hidden; the face button swaps them.
		commentSendRoot.setVisibility(View.VISIBLE);

		faceSendRoot = (LinearLayout) dialogWindow
				.findViewById(R.id.face_send_root);
		faceSendRoot.setVisibility(View.GONE);

		page0 = (ImageView) dialogWindow.findViewById(R.id.page0_select);
		page1 = (ImageView) dialogWindow.findViewById(R.id.page1_select);
		page2 = (ImageView) dialogWindow.findViewById(R.id.page2_select);

		// 输入控件相关
		ImageView faceBtn = (ImageView) dialogWindow
				.findViewById(R.id.face_btn);
		editContent = (EmoticonsEditText) dialogWindow
				.findViewById(R.id.edit_content);

		showInputMethodWindow(editContent);

		Button sendBtn = (Button) dialogWindow.findViewById(R.id.send_btn);
		ViewPager emoViewPager = (ViewPager) dialogWindow
				.findViewById(R.id.emo_view_pager);
		initEmoView(emoViewPager);

		faceBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);

		// Touching the text field closes the emoticon panel so the keyboard can take its place;
		// returning false lets the field handle the touch as usual.
		editContent.setOnTouchListener(new OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (faceSendRoot.getVisibility() == View.VISIBLE) {
					faceSendRoot.setVisibility(View.GONE);
				}
				return false;
			}
		});

	}

	protected void showDeleteDialog(final String xxid, final String plid,
			final int pos) {
		// Confirmation dialog; only the delete button sends the request, and cancel just closes
		// it.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		Window dialogWindow = dialog.getWindow();

		dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		dialogWindow.setContentView(R.layout.dialog_tcall_delete_comment);
		dialogWindow.setGravity(Gravity.CENTER);
		TextView message = (TextView) dialogWindow
				.findViewById(R.id.set_dia_del_im_tip_tv);
		message.setText("是否删除该评论?");
		TextView cancel = (TextView) dialogWindow
				.findViewById(R.id.set_dia_del_im_cancel_tv);
		TextView delete = (TextView) dialogWindow
				.findViewById(R.id.set_dia_del_im_delete_tv);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ApiRequest.deleteComment(xxid, plid, new RequestCallBack() {
					@Override
					protected void handleResultObj(Object result) {

						DeleteCommentBean bean = (DeleteCommentBean) result;
						if (bean == null)
							return;
						showToast(bean.getMsg());
						// Removes the comment from the local item first, then reloads page 0 so
						// the list matches the server.
						DeleteComment(xxid, plid, pos);
						doGetClassMood(true);
					}

					@Override
					protected String getToastErrorMsg() {
						return "删除失败！\n请稍后重试";
					}

					@Override
					protected String getToastNetworkErrorMsg() {
						return "删除失败！\n请稍后重试";
					}

				});
			}
		});

	}

	@Override
	public void onServerDataAcquired(int which, HttpResult result,
			boolean isFirstPage) {
		// The loading dialog is dismissed before the switch, so it closes for every request kind
		// handled here.
		dismissLoadDialog();
		switch (which) {
		case NetConstant.GETCIRCLEMOOD:
			CircleMoodBean circleAllBean = (CircleMoodBean) result.getObj();
			// A failed feed request shows the empty view as a tap-to-retry target and limits
			// refreshing to top pulls only.
			if (result.getResultCode() <= 0 || circleAllBean == null) {
				if (!StringUtils.isEmpty(result.getResultMsg())) {
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setOnClickListener(MyClassMoodActiviy.this);
					showToast(result.getResultMsg());
				} else {
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setOnClickListener(MyClassMoodActiviy.this);
					showToast(result.getResultCode());
				}
				return;
			}
			// Any successful reply hides the empty view, even when the page itself turns out empty
			// below.
			mSwipyRefreshLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			List<CircleInfo> callDatas = circleAllBean.getInfolist();
			// An empty later page keeps the items already shown and only turns loading more off; an
			// empty first page also clears them.
			if (callDatas == null || callDatas.isEmpty()) {
				mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
				if (isFirstPage) {
					adapter.clear();
				}
				return;
			}
			// A non-empty page re-enables bottom pulls so the next page can be loaded.
			mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
			// Clearing only for the first page means later pages are appended to what is already
			// shown.
			if (isFirstPage) {
				adapter.clear();
			}
			adapter.appendToList(callDatas);
			break;
		case NetConstant.DELETECOMMENT:
			DeleteCommentBean deleteCommentBean = (DeleteCommentBean) result
					.getObj();
			if (result.getResultCode() > 0 && deleteCommentBean != null) {
				showToast("删除成功！");
			} else {
				if (!StringUtils.isEmpty(result.getResultMsg())) {
					showToast(result.getResultMsg());
				} else {
					showToast(result.getResultCode());
				}
			}
			break;
		case 104:
			if (result.getResultCode() > 0) {
				showToast("收藏成功！");
			} else {
				if (!StringUtils.isEmpty(result.getResultMsg())) {
					showToast(result.getResultMsg());
				}
			}
			break;
		case NetConstant.LIKEMOOD:
			LikeMoodBean like = (LikeMoodBean) result.getObj();
			if (result.getResultCode() > 0 && like != null) {
				// info is the item sendZan just flipped, so "0" here means the like was removed.
				if (info.getIfgood().equals("0")) {
					showToast("已取消点赞！");
				} else {
					showToast("已点赞！");
				}

			} else {
				showToast("操作失败！");
			}
			break;

		case NetConstant.DELETEMOOD:
			DeleteMoodBean deleteMoodBean = (DeleteMoodBean) result
					.getObj();
			if (result.getResultCode() > 0 && deleteMoodBean != null) {
				showToast("删除成功！");
			} else {
				if (!StringUtils.isEmpty(result.getResultMsg())) {
					showToast(result.getResultMsg());
				} else {
					showToast(result.getResultCode());
				}
			}
			break;
		case NetConstant.HIDDENMOOD:
			HiddenMoodBean hiddenMood = (HiddenMoodBean) result.getObj();
			if (result.getResultCode() > 0 && hiddenMood != null) {
				// With no stored hide state a successful reply shows no toast.
				if (hiddenState != null && !hiddenState.isEmpty()) {
					if (hiddenState.equals("0")) {
						showToast("取消屏蔽！");
					} else {
						showToast("屏蔽成功！");
					}
				}
			} else {
				if (!StringUtils.isEmpty(result.getResultMsg())) {
					showToast(result.getResultMsg());
				} else {
					showToast(result.getResultCode());
				}
			}
			break;

		case NetConstant.ISSUEMOOD:
			IssueMoodBean m = (IssueMoodBean) result.getObj();
			// Only failures show a toast; a successful ISSUEMOOD reply changes nothing on this
			// screen.
			if (result.getResultCode() <= 0 || m == null) {
				if (!StringUtils.isEmpty(result.getResultMsg())) {
					showToast(result.getResultMsg());
				} else {
					showToast(result.getResultCode());
				}
				return;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face_btn:
			// 表情输入切换，并且显示、隐藏软键盘
			if (commentSendRoot != null && faceSendRoot != null) {
				if (faceSendRoot.getVisibility() == View.GONE) {
					hideInputMethodWindow(editContent);
					faceSendRoot.setVisibility(View.VISIBLE);
				} else {
					faceSendRoot.setVisibility(View.GONE);
					showInputMethodWindow(editContent);
				}
			} else {
				hideInputMethodWindow(editContent);
			}
			break;
		case R.id.send_btn:
			// 执行发送功能
			if (editContent != null) {
				String body = editContent.getText().toString();
				// Empty text is refused before any request is made.
				if (StringUtils.isEmpty(body)) {
					showToast("请输入评论内容！");
					return;
				}
				// targetXxid is only set by a reply or more-actions click, so sending without one
				// is refused with a toast.
				if (StringUtils.isEmpty(targetXxid)) {
					showToast("要评论的内容不存在！");
					return;
				}
				sendComment(currentpos, targetPlrid, targetHfr, body);
			}
			break;
		// The empty view only becomes clickable after a failed load, and a tap retries from page
		// 0.
		case R.id.teacher_call_empty_view:
			doGetClassMood(true);
			break;
		}
	}

	/**
	 * 从列表中移除已删除的评论
	 * 
	 * @param xxid
	 * @param plid
	 * @param pos
	 */
	protected void DeleteComment(String xxid, String plid, int pos) {
		// Looks up the comment by plid in the item at pos; expects that item to have a comment
		// list.
		if (adapter == null || adapter.getList() == null)
			return;
		List<CircleInfo> list = adapter.getList();
		CircleInfo info = list.get(pos);
		List<CircleComment> commlist = info.getCommentlist();
		int delPosition = -1;
		int i = 0, len = commlist.size();
		// Linear search for the first comment whose plid matches; if none matches, the list is
		// left as is.
		for (; i < len; i++) {
			CircleComment model = commlist.get(i);
			if (model.getPlid().equals(plid)) {
				delPosition = i;
				break;
			}
		}
		if (delPosition > -1) {
			commlist.remove(delPosition);
			adapter.notifyDataSetChanged();
		}

	}

	private void initEmoView(ViewPager emoViewPager) {

		// Both lists are rebuilt each time the comment dialog opens, so the grids always read
		// fresh data.
		emos = new ArrayList<Map<String, Object>>();
		emoNames = new ArrayList<String>();

		// Relies on expressionImageNames having at least as many entries as expressionImgs, so
		// both lists stay index-aligned.
		for (int i = 0; i < LocalConstant.expressionImgs.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", LocalConstant.expressionImgs[i]);
			emos.add(map);
			emoNames.add(LocalConstant.expressionImageNames[i]);
		}

		List<View> views = new ArrayList<View>();
		// Always three pages; getGridView splits the emoticons into 24, 24 and the rest.
		for (int i = 0; i < 3; i++) {
			views.add(getGridView(i));
		}
		EmoViewPagerAdapter adapter = new EmoViewPagerAdapter(views);
		emoViewPager.setAdapter(adapter);
		// Marks the dot of the selected page and clears the other dots.
		emoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					page0.setImageDrawable(getResources().getDrawable(
							R.drawable.page_select));
					page1.setImageDrawable(getResources().getDrawable(
							R.drawable.page_unselect));
					break;
				case 1:
					page1.setImageDrawable(getResources().getDrawable(
							R.drawable.page_select));
					page0.setImageDrawable(getResources().getDrawable(
							R.drawable.page_unselect));
					page2.setImageDrawable(getResources().getDrawable(
							R.drawable.page_unselect));
					break;
				case 2:
					page2.setImageDrawable(getResources().getDrawable(
							R.drawable.page_select));
					page1.setImageDrawable(getResources().getDrawable(
							R.drawable.page_unselect));
					page0.setImageDrawable(getResources().getDrawable(
							R.drawable.page_unselect));
					break;

				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private View getGridView(int i) {
		View view = View.inflate(this, R.layout.grid_view, null);
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		final List<String> names = new ArrayList<String>();

		// Page slices use fixed bounds, so at least 48 emoticons are needed. Example: with 60
		// emoticons, pages 0 and 1 get 24 each and page 2 gets 12.
		if (i == 0) {
			data.addAll(emos.subList(0, 24));
			names.addAll(emoNames.subList(0, 24));
		} else if (i == 1) {
			data.addAll(emos.subList(24, 48));
			names.addAll(emoNames.subList(24, 48));
		} else if (i == 2) {
			data.addAll(emos.subList(48, emos.size()));
			names.addAll(emoNames.subList(48, emoNames.size()));
		}

		// The "image" key matches the key set in initEmoView, binding each map's drawable to
		// R.id.image in single_emo.
		String[] from = { "image" };
		int[] to = { R.id.image };

		SimpleAdapter sa = new SimpleAdapter(this, data, R.layout.single_emo,
				from, to);
		gridview.setAdapter(sa);

		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position indexes this page's own names slice, so page 1 position 0
				// yields overall emoticon 24.
				String item = names.get(position);
				try {
					if (editContent != null && !TextUtils.isEmpty(item)) {
						// The name is inserted at the cursor and the text is set again so the
						// field can redraw it.
						int index = editContent.getSelectionStart();
						Editable ab = editContent.getText();
						ab = ab.insert(index, item);
						editContent.setText(ab);
						ab = editContent.getText();
						CharSequence info = ab;
						if (info instanceof Spannable) {
							Spannable spanText = (Spannable) info;
							// Puts the cursor right after the inserted name. Example: cursor at 3
							// and a 4-character name give a cursor at 7.
							Selection.setSelection(spanText, index
									+ item.length());
						}
					}

				} catch (Exception e) {
				}

			}
		});

		return view;
	}

	/**
	 * Toggles the current user's like on the item at position before the server answers. It also
	 * stores the item in info, so the LIKEMOOD case can choose its toast from the flipped state.
	 */
	public void sendZan(int position) {
		// Toggles the current user's like on the adapter item at position, matching users by the
		// stored userid preference.
		if (adapter == null || adapter.getList() == null)
			return;
		List<CircleInfo> list = adapter.getList();
		CircleInfo info = list.get(position);
		this.info = info;
		String ifgood = info.getIfgood();
		// Any value other than "0" is treated as liked, and the user's own entry is searched for
		// in goodlist.
		if (!ifgood.equals("0")) {
			List<CircleGood> goodlist = info.getGoodlist();
			int delPosition = -1;
			int j = 0, len = goodlist.size();
			for (; j < len; j++) {
				CircleGood model = goodlist.get(j);
				if (model.getZyhid().equals(
						MyApplication.spUtil.getStrPreferenceByParamName(ap,
								"userid"))) {
					delPosition = j;
					break;
				}
			}
			// If the user's entry is not found, the flag stays unchanged and nothing is redrawn.
			if (delPosition > -1) {
				info.setIfgood("0");
				goodlist.remove(delPosition);
				adapter.notifyDataSetChanged();
			}
			return;
		}
		// Unliked case: a like list is created when missing, so the first like on an item works.
		List<CircleGood> goodlist = info.getGoodlist();
		if (goodlist == null) {
			goodlist = new ArrayList<CircleGood>();
			info.setGoodlist(goodlist);
		}
		CircleGood model = new CircleGood();
		model.setZplj("");
		model.setZyhid(MyApplication.spUtil.getStrPreferenceByParamName(ap,
				"userid"));
		model.setZyhmc(MyApplication.spUtil.getStrPreferenceByParamName(ap,
				"userName"));
		// The new like goes at the front and the flag becomes "1", which onGoodClicked then sends
		// as stype "1".
		goodlist.add(0, model);
		info.setIfgood("1");
		adapter.notifyDataSetChanged();

	}
}
