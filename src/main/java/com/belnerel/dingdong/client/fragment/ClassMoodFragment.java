/*
 * Shows the class feed as a paged ListView inside a SwipyRefreshLayout, with liking, commenting,
 * hiding, collecting and deleting posts. Requests go out through HttpWebService or ApiRequest, and
 * most replies come back to the one onServerDataAcquired switch, keyed by request type. Adapter
 * callbacks first store the tapped item in shared fields (targetXxid, targetHfrid, targetHfr,
 * commentPos, pb, info), and the later send or reply handler reads those fields, so a tap must
 * come before the action that uses it. Likes, comment deletes and post deletes change the adapter
 * list at once, while new comments are added only after a successful reply. Posting a picture or
 * voice, or receiving the update broadcast, reloads page 0.
 */
package com.belnerel.dingdong.client.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.ClassMoodSendPicActivity;
import com.sellero.rjwhtea.activity.ClassMoodSendVoiceActivity;
import com.sellero.rjwhtea.activity.MainActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belnerel.dingdong.client.adapter.ClassMoodBaseAdapter;
import com.belnerel.dingdong.client.bean.jsonbean.DeleteCommentBean;
import com.belnerel.dingdong.client.bean.jsonbean.DeleteMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.HiddenMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.IssueMoodBean;
import com.belnerel.dingdong.client.bean.jsonbean.LikeMoodBean;
import com.belnerel.dingdong.client.bean.localbean.CircleComment;
import com.belnerel.dingdong.client.bean.localbean.CircleGood;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;
import com.belnerel.dingdong.client.bean.localbean.CircleMoodBean;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebService;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;
import com.belnerel.dingdong.client.util.AudioUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ClassName: ClassMoodFragment <br>
 * Function: 班级圈fragment.  
 */
@SuppressLint("ValidFragment")
public class ClassMoodFragment extends BaseFragment implements OnClickListener, HttpWebServiceCallBack {
	/**
	 * Inflated in onCreateView; initView looks up every child view in it, so initView must run
	 * after inflation.
	 */
	private View rootView;
	SwipyRefreshLayout mSwipyRefreshLayout;
	ListView deanCallDataLv;
	private LinearLayout emptyView;
	
	/**
	 * Non-null only while the title popup exists; showTitlePopWindow, onClick and onDetach each
	 * dismiss it and reset it to null.
	 */
	private PopupWindow topTitlepopu;

	/**
	 * Set in onActivityCreated; nearly every handler dereferences it, so they depend on that
	 * callback having run.
	 */
	MainActivity act;
	MyApplication ap;
	ClassMoodBaseAdapter adapter;
	/**
	 * Holds the most recent non-null feed page from GETCIRCLEMOOD; its items are appended to the
	 * adapter.
	 */
	private List<CircleInfo> infolist;
	/**
	 * Item last toggled by sendZan. The LIKEMOOD case reads its ifgood.
	 */
	CircleInfo info;    //点赞获取小心
	/**
	 * Zero-based page sent as pageindex: from a fresh load, two bottom pulls send "1" and then
	 * "2", and any top pull goes back to "0".
	 */
	int pageNumber = 0;
	/**
	 * Adapter position of the post being answered; sendComment adds the new comment to that row's
	 * list.
	 */
	int commentPos;
	/**
	 * Hidden state of the post whose more dialog is open; the ban button flips it before sending,
	 * and the HIDDENMOOD reply copies it into the matching posts' sfpb.
	 */
	private String pb;
	
	/**
	 * Also set by onMoreBtnClicked, so the post in the last dialog or reply tap is the one the
	 * send and hide handlers act on.
	 */
	String targetXxid = null;				//评论的目标信息id
	String targetHfrid = null;				//评论的目标人id
	String targetHfr = null;                //评论的目标人name
	
	/**
	 * Read from the local database in onActivityCreated; only the first entry's class name is
	 * used, for the title, and an empty list leaves the title text unchanged.
	 */
	private List<ClassInfoElement> classList;
	
	/**
	 * Passed to the adapter in onActivityCreated; each callback records its target before acting.
	 */
	private ClassMoodBaseAdapter.ClassMoodClickListener classMoodClickListener =  new ClassMoodBaseAdapter.ClassMoodClickListener() {

		@Override
		public void onMoreBtnClicked(String xxid, String fsrid, String hideable, String deletable, String hidden, int position) {
			// Saved so the ban button and the HIDDENMOOD reply act on this post.
			targetXxid = xxid;
			pb = hidden;
			showMoreOperateDialog(xxid,fsrid,hideable,deletable,hidden,position);
		}

		@Override
		public void onCommentAnswerClicked(String xxid, String hfrid, String hfr, int position) {
			// These stay set until the next tap; the bottom_send_tv case in onClick reads them
			// when the comment is sent.
			targetXxid = xxid;
			targetHfrid = hfrid;
			targetHfr = hfr;
			commentPos = position;
			// Passes this fragment to the activity's bottom input dialog; the emotion and send
			// buttons are handled in this class's onClick.
			act.showBottomInputDialog(ClassMoodFragment.this);
		}

		@Override
		public void onGoodClicked(String xxid, String cjrid, String status, int position) {
			// sendZan flips info's ifgood and updates the list before the request, so the ifgood
			// read below is the state after the tap, and that is what stype sends. The LIKEMOOD case in
			// onServerDataAcquired reads the same toggled value for its toast.
			sendZan(position);//刷新页面
			String ifgood = info.getIfgood(); //点赞的动作
			showLoadDialog();
			Map<String,String> map = new HashMap<String,String>();
 			map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
			map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
			map.put("xxid", xxid);
			map.put("cjrid", cjrid);//信息发送人的id
			// Only "0" or "1" sends a request, with stype equal to the new state. Example: tapping
			// an unliked post makes sendZan set "1", so stype "1" is sent; if the user's entry was
			// missing from a liked post, ifgood stays "1" and stype "1" is sent again.
			if (ifgood.equals("0")) {//点赞
				map.put("stype", "0");
				HttpWebService.getDataFromServer(NetConstant.LIKEMOOD, map, true, ClassMoodFragment.this);  //发送点赞请求
			}else if (ifgood.equals("1")) {//取消赞
				map.put("stype", "1");
				HttpWebService.getDataFromServer(NetConstant.LIKEMOOD, map, true, ClassMoodFragment.this); //发送取消点赞请求	
			}			
		}

		@Override
		public void onCommentDeleteClickListener(String xxid, String plid,int position) {
			// The delete request is sent only if the user confirms in the dialog.
			showDeleteDialog(xxid,plid,position);
		}
		
	};
	
	/**
	 * Requests page pageNumber of the class feed (GETCIRCLEMOOD). A refresh resets to page 0 first.
	 */
	final void doGetClassMood(boolean reFresh) {
		if(reFresh){
			pageNumber = 0;
		}
		// The dwid and userid values come from preferences on every request, so a change in stored
		// login applies to the next request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		//班级数据
		map.put("sfgr", "0");
		map.put("dtlx", "0");
		map.put("pageindex", String.valueOf(pageNumber));
		// reFresh comes back as isLoading. For GETCIRCLEMOOD a true value clears the adapter before
		// appending, so page 0 replaces the list and later pages are appended to it.
		HttpWebService.getDataFromServer(NetConstant.GETCIRCLEMOOD, map, reFresh, this);
		
	}
	/**
	 * Any broadcast with the update action reloads page 0; it is registered in initReciver and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			doGetClassMood(true);
		}
	};

	private void initReciver() {
		act.registerReceiver(updateReceiver, new IntentFilter("com.sellero.rjwhtea.classmood_update"));
	}

	private void initView() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) rootView
				.findViewById(R.id.classMood_swipylayout);		
		mSwipyRefreshLayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					
					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						// The spinner is stopped as soon as the request is issued, not when the
						// reply arrives. A top pull replaces the list, while a bottom pull
						// advances the page first and passes false, so the reply is appended.
						switch (direction) {
						case TOP:
							pageNumber=0;
							doGetClassMood(true);
							mSwipyRefreshLayout.setRefreshing(false);
							break;							
						case BOTTOM:	
							pageNumber++;
							doGetClassMood(false);
							mSwipyRefreshLayout.setRefreshing(false);
					
							break;
						default:
							break;
						}
						
					}
				});
		deanCallDataLv = (ListView) rootView
				.findViewById(R.id.classMood_dataListView);
		// 数据为空
		emptyView = (LinearLayout) rootView.findViewById(R.id.emptyview);
		
		
	}
	/**
	 * Toggles the popup: a second tap on the title icon dismisses the open popup instead of
	 * creating another one.
	 */
	private void showTitlePopWindow() {
		if(topTitlepopu != null && topTitlepopu.isShowing()) {
			topTitlepopu.dismiss();
			topTitlepopu = null;
		} else {
			View topPopupView = act.getLayoutInflater().inflate(R.layout.popu_top, null);
			topTitlepopu = new PopupWindow(topPopupView,  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			LinearLayout pic = (LinearLayout) topPopupView.findViewById(R.id.send_pic);
			LinearLayout voice = (LinearLayout) topPopupView.findViewById(R.id.send_voice);
			//告诉我们点击窗格外，即使是在Touchable的视图之上，PopupWindow也应该拦截这个事件并且处理它
			topTitlepopu.setOutsideTouchable(true);
			//使得点击屏幕其它地方能使该popupWindow消失
			topTitlepopu.setFocusable(true);
			topTitlepopu.setBackgroundDrawable(new PaintDrawable());
			//显示在那个视图之下
			topTitlepopu.showAsDropDown(act.titleRootView, 0, 1);
			// Both entries route to this fragment's onClick, which dismisses the popup before
			// opening a send screen.
			pic.setOnClickListener(this);
			voice.setOnClickListener(this);
		}
	}
	/**
	 * Removes the first comment whose plid matches from the post at position. Example: plids
	 * ["5","9"] with plid "9" removes index 1; if nothing matches, the list and view stay
	 * unchanged. The post's comment list is assumed non-null here.
	 */
	protected void DeleteComment(String xxid, String plid, int position) {
		CircleInfo info;
		if ((adapter == null)
				|| (adapter.getList() == null))
			return;
		info = adapter.getList().get(position);
		List<CircleComment> commentlist = info.getCommentlist();

		int delIndex = -1;
		// Stops at the first match, so if two comments have the same plid only one is removed.
		for (int i = 0, len = commentlist.size(); i < len; i++) {
			if (commentlist.get(i).getPlid().equals(plid)) {
				delIndex = i;
				break;
			}
		}
		if (delIndex > -1) {
			commentlist.remove(delIndex);
			adapter.notifyDataSetChanged();
		}
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so deanCallDataLv already exists when the adapter is attached
		// below.
		act = (MainActivity) getActivity();
		ap = (MyApplication) act.getApplication();
		classList = MyApplication.db.findAll(ClassInfoElement.class);//获得班级名称及多个班级id
		// 设置导航条左边背景
		act.setTitleImgVisible(act, 0,
				R.drawable.title_classmood);
		if(!classList.isEmpty()){	//避免班级信息存入数据库中途崩溃
			act.setTitleText(act, "" + classList.get(0).getClassname(), false,true);
		}
		// 注册导航条右边点击事件
		act.getRightIV(act).setOnClickListener(ClassMoodFragment.this);
	
		// 初始化listview
		adapter = new ClassMoodBaseAdapter(getActivity(), classMoodClickListener);
		deanCallDataLv.setAdapter(adapter);
		
		// Paired with the unregister in onDestroy; the receiver is bound to the activity, not the
		// fragment view.
		initReciver();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 2 match the picture and voice launches in onClick; only these result
		// codes trigger a reload.
		if (requestCode == 1 && resultCode == 11) {
			doGetClassMood(true);
			// Jumps to the top of the list so the reloaded first page is visible.
			deanCallDataLv.setSelectionAfterHeaderView();
		}
		if (requestCode == 2 && resultCode == 12) {
			doGetClassMood(true);
			deanCallDataLv.setSelectionAfterHeaderView();		
		}
	}

	@Override
	public void onClick(View v) {
		// One handler serves the title icon, both popup entries, the empty view, and the emotion
		// and send buttons of the activity's bottom input.
		switch (v.getId()) {
		case R.id.right_img:
			showTitlePopWindow();
			break;
		
		case R.id.send_pic: {
			// 发送图片
			if(topTitlepopu != null && topTitlepopu.isShowing()) {
				topTitlepopu.dismiss();
				topTitlepopu = null;
			}
			Intent intent = new Intent(getActivity(), ClassMoodSendPicActivity.class);
			act.startActivityForResult(intent, 1);
			}break;
		case R.id.send_voice: {
			// 发送语音
			if(topTitlepopu != null && topTitlepopu.isShowing()) {
				topTitlepopu.dismiss();
				topTitlepopu = null;
			}
			Intent intent = new Intent(getActivity(), ClassMoodSendVoiceActivity.class);
			act.startActivityForResult(intent, 2);
			}break;
		case R.id.emptyview:
			doGetClassMood(true);
			break;	
		
		case R.id.bottom_emotion_iv: {
			// 切换表情面板
		if (act.commentSendRoot != null && act.faceSendRoot != null) {
			if (act.faceSendRoot.getVisibility() == View.GONE) {
				act.hideInputMethodWindow();
				act.faceSendRoot.setVisibility(View.VISIBLE);
			} else {
				act.faceSendRoot.setVisibility(View.GONE);
				act.showInputMethodWindow();
			}
			act.hideSoftInputView();
		} else {
			act.hideInputMethodWindow();
		}
			}break;
			
			case R.id.bottom_send_tv: {
				// 发送评论内容
				 if (act.getEditContent() == null) {
					 act.dismissBottomDialog();
						return;
					}
					// The checks run in order: missing input closes the dialog, then empty text
					// and a missing target post each show a toast and send nothing.
					String content = act.getEditContent().getText().toString();
					if (StringUtils.isEmpty(content)) {
						act.showToast("请输入评论内容！");
						return;
					}
					if (StringUtils.isEmpty(targetXxid)) {
						act.showToast("要评论的内容不存在！");
						return;
					}
					sendComment(commentPos,targetHfrid,targetHfr,content);
			}
		
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_class_mood, container, false);
		initView();
		
		// A global layout listener starts the pull refresh only once the layout has been measured.
		mSwipyRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						// Removed on first call, so the first load starts once, after the first
						// layout pass.
						mSwipyRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						mSwipyRefreshLayout.doPullRefreshing(300);
					}
				});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The field is set to null after unregistering, so a later call does not try to unregister
		// it again.
		if(updateReceiver != null) {
			act.unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The popup is dismissed on detach so it is not left showing over the activity's title
		// view.
		if(topTitlepopu != null && topTitlepopu.isShowing()) {
			topTitlepopu.dismiss();
			topTitlepopu = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On being shown again, this resets the title icon and text and binds the right icon to
		// this fragment again; on being hidden, it stops audio playback.
		if (!hidden) {
			act.setTitleImgVisible(act, 0,
					R.drawable.classmood_circle);
			
			if(!classList.isEmpty()){
			act.setTitleText(act, classList.get(0).getClassname()+ "圈子", null, null,false); //以第一个班级名称作为标题
			}
			
			act.getRightIV(act).setOnClickListener(ClassMoodFragment.this);

		} else {
			AudioUtil.stopCurrentAudioPlaying();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		AudioUtil.stopCurrentAudioPlaying();
	}

	
	@Override
	public void onServerDataAcquired(int requestType, HttpResult response, boolean isLoading) {
		// Every reply dismisses the load dialog first, including request types with no case below.
		dismissLoadDialog();
		switch (requestType) {
		case NetConstant.GETCIRCLEMOOD: {
			// 班级信息
			if (mSwipyRefreshLayout == null || emptyView == null
					|| deanCallDataLv == null || act == null) {
				return;
			}
			CircleMoodBean classMoodBean = (CircleMoodBean) response.getObj();
			
			// A reply counts as a success only if the result code is positive and the parsed bean
			// is non-null.
			if (response.getResultCode() > 0 && classMoodBean != null) {
				mSwipyRefreshLayout.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				// 响应数据
				infolist = classMoodBean.getInfolist();
				// A non-empty page enables both pull directions. An empty page allows only top
				// pulls, so bottom loading stops; the adapter is cleared only when items arrive,
				// so a refresh that returns nothing keeps the old list.
				if (infolist != null && !infolist.isEmpty()) {
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
					if(isLoading){
						adapter.clear();
					}
					
					adapter.appendToList(infolist);
			
				}else{
					mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
				}
				
			} else {
				// A failure also limits pulls to the top; the toast shows the server message, or
				// the numeric code when the message is empty.
				mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
				if (!StringUtils.isEmpty(response.getResultMsg())) {
					act.showToast(response.getResultMsg());
				} else {
					act.showToast(response.getResultCode());
				}
				
			}
			}break;

		case NetConstant.LIKEMOOD: {// 点赞或取消点赞
			LikeMoodBean obj = (LikeMoodBean) response.getObj();
			if (response.getResultCode() > 0 && obj != null) {
				// Reads the shared info, already toggled by sendZan: "0" means the tap was an
				// unlike. If another post was tapped before this reply, the toast follows that
				// post instead.
				if (info.getIfgood().equals("0")) {
					act.showToast("已取消点赞！");				
				} else {
					act.showToast("已点赞！");
				}
				
			} else {

				act.showToast("操作失败！");
			}

		}break;		
		case NetConstant.ISSUEMOOD: {
			// 发布朋友圈
			IssueMoodBean obj = (IssueMoodBean) response.getObj();
			// A successful publish has no handling here; only failures produce a toast.
			if (response.getResultCode() > 0 && obj != null) {
				
			} else {
				if (!StringUtils.isEmpty(response.getResultMsg())) {
					act.showToast(response.getResultMsg());
				} else {
					act.showToast(response.getResultCode());
				}
				
			}
			}break;
		case NetConstant.HIDDENMOOD: {

			// 屏蔽
			HiddenMoodBean obj = (HiddenMoodBean) response.getObj();
			if (response.getResultCode() > 0 && obj != null) {
				// Marks every loaded post with the target id with the pb value set by the ban
				// button.
				for (CircleInfo mood : adapter.getList()) {
					if (mood.getXxid().equals(targetXxid)) {
						mood.setSfpb(pb);
					}
				}
				// Uses pb as the new state: "0" means the post was unhidden, and any other
				// non-empty value means it was hidden.
				if (pb != null && !pb.isEmpty()) {
					if (pb.equals("0")) {
						act.showToast("取消屏蔽！");
					} else {
						act.showToast("屏蔽成功！");
					}
				}
				
			} else {
				if (!StringUtils.isEmpty(response.getResultMsg())) {
					act.showToast(response.getResultMsg());
				} else {
					act.showToast(response.getResultCode());
				}
			}
			}break;
		case 104: {
			// 收藏
			if (response.getResultCode() > 0) {
				act.showToast("收藏成功！");
		
			} else {

				if (!StringUtils.isEmpty(response.getResultMsg())) {
					act.showToast(response.getResultMsg());
				}
			}
			}break;
		case NetConstant.DELETEMOOD: {
			// 删除
			DeleteMoodBean obj = (DeleteMoodBean) response.getObj();
			// The post was already removed from the list when delete was tapped, and the list is
			// not changed here on either outcome.
			if (response.getResultCode() > 0 && obj != null) {
				moreDialog.dismiss();
				act.showToast("删除成功！");

			} else {
				if (!StringUtils.isEmpty(response.getResultMsg())) {
					act.showToast(response.getResultMsg());
				} else {
					act.showToast(response.getResultCode());
				}
			}
			}break;
	
		case NetConstant.DELETECOMMENT: {
			// 删除评论
			DeleteCommentBean obj = (DeleteCommentBean) response.getObj();

			// The comment was already removed locally when delete was confirmed; this reply only
			// shows a toast.
			if (response.getResultCode() > 0 && obj != null) {
			
				act.showToast("删除成功！");
			

			} else {
				if (!StringUtils.isEmpty(response.getResultMsg())) {
					act.showToast(response.getResultMsg());
				} else {
					act.showToast(response.getResultCode());
				}
			}
			}break;
		
		}
		
	}
  
	/**
	 * ClassName: ClassMoodFragment <br>
	 * Function: 发表评论 <br>
	 */
	
	public void sendComment(final int pos,String hfrid,String hfr,String content) {
		// The local comment starts with placeholder values of "0" and gets its real plid only from
		// a successful reply.
		final CircleComment c = new CircleComment();
		c.setPlid("0");
		c.setXplj("0");
		c.setPlr(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userName"));
		c.setPlrid(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
		c.setPlnr(content);
		c.setPlsj("0");
		c.setHfr(hfr);
		c.setHfrid(hfrid);
		showLoadDialog();
		// The request sends the fields targetXxid and targetHfrid, not the hfrid argument; when
		// called from onClick, the argument and the field hold the same value.
		ApiRequest.commentMood(content,targetXxid,targetHfrid, new HttpWebServiceCallBack() {
			
			@Override
			public void onServerDataAcquired(int requestType, HttpResult response, boolean isLoading) {
				dismissLoadDialog();
				if (response.getResultCode() > 0) {
					// On success, the result message holds the new comment's id.
					String commentId = response.getResultMsg();
					// The input dialog closes before the adapter check, so it closes even if the
					// list cannot be updated.
					act.bottomInputDialog.dismiss();
					c.setPlid(commentId);
					if ((adapter == null)
							|| (adapter.getList() == null))
						return;
					CircleInfo info = adapter.getList().get(pos);
					List<CircleComment> commentlist = info.getCommentlist();

					// A post with no comments has a null list, so one is created and attached
					// before adding.
					if (commentlist == null) {
						commentlist = new ArrayList<CircleComment>();
						info.setCommentlist(commentlist);
					}
					commentlist.add(c);
					deanCallDataLv.setFocusable(true);
					adapter.notifyDataSetChanged();

				} else {
					if (!StringUtils.isEmpty(response.getResultMsg())) {
						act.showToast(response.getResultMsg());
					} else {
						act.showToast(response.getResultCode());
					}
			}
			}
		});
	}

	
	/** 
	 * sendZan:(点赞). <br/> 
	 */
	public void sendZan(int position) { 
		// Always 0, so the new like goes to the front of the like list.
		int goodPos = 0;
		if ((adapter == null)
				|| (adapter.getList() == null))
			return;
		info = adapter.getList().get(position);
		//是否点赞: 0 没点赞; 1 已经点赞
		if (!info.getIfgood().equals("0")) {
			// In this branch the like list is assumed non-null; the like branch below creates one
			// if it is missing.
			List<CircleGood> goodlist = info.getGoodlist();
			
			int delIndex = -1;
			for (int i = 0, len = goodlist.size(); i < len; i++) {
				if (goodlist.get(i).getZyhid().equals(MyApplication.spUtil.getStrPreferenceByParamName(ap,"userid"))) {
					delIndex = i;
					break;
				}
			}
			if (delIndex > -1) {		
				info.setIfgood("0");
				goodlist.remove(delIndex);
				adapter.notifyDataSetChanged();
			}
		} else { // 点赞
			List<CircleGood> goodlist = info.getGoodlist();
		
			if (goodlist == null) {
				goodlist = new ArrayList<CircleGood>();
				info.setGoodlist(goodlist);
			}
			CircleGood g = new CircleGood();
			g.setZplj("");
			g.setZyhid(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
			g.setZyhmc(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userName"));
			goodlist.add(goodPos, g);
			info.setIfgood("1");
		
			adapter.notifyDataSetChanged();
		}
	
	}	
		
	/**
	 * Confirms before deleting a comment; show() comes first because AlertDialog builds its own
	 * content when first shown, and replacing the window content afterwards keeps the custom
	 * layout.
	 */
	protected void showDeleteDialog(final String xxid, final String plid, final int position) { 
			final AlertDialog dialog = new AlertDialog.Builder(act).create();
			dialog.show();
			Window window = dialog.getWindow();
			// ColorDrawable(0) is fully transparent, so only the custom layout's own background is
			// visible.
			window.setBackgroundDrawable(new ColorDrawable(0));
			
			window.setContentView(R.layout.popuwindow_scanview);
			window.setGravity(Gravity.CENTER);
			TextView title = (TextView) window.findViewById(R.id.title_tv);
			title.setText("是否删除该评论?");
			TextView cancelTV = (TextView) window
					.findViewById(R.id.cancle);
			TextView deleteTV = (TextView) window
					.findViewById(R.id.accept);
			
			cancelTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			deleteTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Map<String, String> map = new HashMap<String, String>();
					map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
					map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
					map.put("xxid", xxid);
					map.put("plid", plid);
					HttpWebService.getDataFromServer(NetConstant.DELETECOMMENT, map,
							true, ClassMoodFragment.this);
					// The comment is removed locally right after the request is sent, without
					// waiting for the DELETECOMMENT reply.
					DeleteComment(xxid,plid,position);				
				}
			});
				
		}
		
			
		/**
		 * Kept as a field so the DELETEMOOD reply can dismiss it; each call to
		 * showMoreOperateDialog replaces it.
		 */
		AlertDialog moreDialog;

		protected void showMoreOperateDialog(final String xxid,
				final String fsrid, final String hideable, final String deletable, final String hidden,final int position) { 
		  

			moreDialog = new AlertDialog.Builder(getActivity(),  R.style.BottomDialogInputStyle).create();
			moreDialog.setCanceledOnTouchOutside(true);
			moreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			moreDialog.setView(act.getLayoutInflater().inflate( R.layout.popuwindow_doors_ring, null));
			
			moreDialog.show();
			moreDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			moreDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
			
			// The lookups below read views from the layout set as window content here, after
			// show().
			moreDialog.getWindow().setContentView( act.getLayoutInflater().inflate( R.layout.popuwindow_doors_ring, null));
			Window window = moreDialog.getWindow();
			
			FrameLayout delete_bj = (FrameLayout) window
				.findViewById(R.id.delete_bj);
			TextView banTV = (TextView) window
					.findViewById(R.id.ban);
			TextView deleteTV = (TextView) window
					.findViewById(R.id.delete);
			TextView txtCancle = (TextView) window
					.findViewById(R.id.txt_cancle);
			TextView collectTV = (TextView) window
					.findViewById(R.id.collect);
			collectTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					moreDialog.dismiss();
					// The reply comes back to this fragment's onServerDataAcquired.
					ApiRequest.collectionMood(xxid, ClassMoodFragment.this);
				}
			});
			
			txtCancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					moreDialog.dismiss();
				}
			});
			
			banTV.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					moreDialog.dismiss();
					Map<String, String> map = new HashMap<String, String>();
					map.put("dwid",  MyApplication.spUtil.getStrPreferenceByParamName(ap, "dwid"));
					map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"));
					map.put("xxid", xxid);
					
					// Flips the saved state: "0" becomes "1", and any other value, including null,
					// becomes "0". pb is updated before sending so the HIDDENMOOD reply applies
					// and reports the new state.
					String reverse = "0";
					if ("0".equals(pb)) {
						reverse = "1";
					} else {
						reverse = "0";
					}
					
					map.put("sfpb", reverse);
					pb = reverse;
					HttpWebService.getDataFromServer(
							NetConstant.HIDDENMOOD, map, true,ClassMoodFragment.this);
				}
			});
			// The delete row appears only when deletable is "1", and even then the tap deletes
			// only if the stored userid equals the sender id.
			if ("1".equals(deletable)) {
				delete_bj.setVisibility(View.VISIBLE);
				deleteTV.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						moreDialog.dismiss();
						if (MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid").equals(
								fsrid)) {
						// The post is removed from the list before the request; the load dialog
						// shown next is dismissed by the reply.
						adapter.getList().remove(position);
					    adapter.notifyDataSetChanged();
							
							showLoadDialog();
							ApiRequest.deleteMood(xxid, ClassMoodFragment.this);
						} else {
							act.showToast("不能删除别人的动态！");
						}	
					}
				});
			}else{
				delete_bj.setVisibility(View.GONE);
			}
		
		}

		

	}
