/*
 * Builds one row of a class mood feed from a CircleInfo: sender avatar and name badge, time, text,
 * a voice clip or pictures, the like line and the comment list. initView binds the views and then
 * runs initText, initVoice and initPic (only when attachments exist), initZan and initComment in
 * that order, and all of them read the shared mCircleInfo and the view fields. Taps on the avatar,
 * name, like, comment and more views go to onClick. Taps on individual comments go to per-comment
 * listeners, which forward to the ClassMoodClickListener or open other activities.
 */
package com.belnerel.dingdong.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.ImageListBrowseActivity;
import com.sellero.rjwhtea.activity.MyClassMoodActiviy;
import com.belnerel.dingdong.client.bean.localbean.Attach;
import com.belnerel.dingdong.client.bean.localbean.CircleComment;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;
import com.belnerel.dingdong.client.bean.localbean.Tag;
import com.belnerel.dingdong.client.util.PublicUtil;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.view.EmoticonsTextView;
import com.belnerel.dingdong.client.widget.MyGridView;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;

/**
 * Each instance renders a single CircleInfo, and mPosition tells callbacks which row was acted on.
 * The fields are refilled on every initView call, so they only describe the item most recently
 * bound.
 */
public class ClassMoodContentAdapter extends ClassMoodItem implements
		View.OnClickListener {

	private RoundImageView headIV;
	private TextView nameTv;
	private TextView nameCwTv;
	private TextView timeTv;
	private EmoticonsTextView contentTv;

	private LinearLayout goodIv;
	private LinearLayout commentIv;
	private LinearLayout moreIbLL;

	private LinearLayout goodRootView;
	private TextView goodNamesTv;

	private LinearLayout commentRootView;
	private LinearLayout commentRoot;

	private MyGridView picGv;
	private ImageView goodimg;

	private ImageView oneImageView;
	private FrameLayout voiceRoot;
	ImageView voiceImg;
	private ImageButton voiceBtn;
	private TextView voiceTime;
	/**
	 * Set during the attachment scan in initView. It is reset to null first so a previous item's
	 * clip is not carried over, and when several attachments match, the last one wins.
	 */
	private Attach attachVoice;

	/**
	 * Holds the picture attachments for the current item. The grid item listener reads this field
	 * when tapped rather than a copy, so it sees whatever list the last initView built.
	 */
	ArrayList<Attach> picList;

	ClassMoodBaseAdapter.ClassMoodClickListener classMoodClickListener;
	/**
	 * Full display width in pixels. The derived screen value is 75% of this and sets both the
	 * PicAdapter cell size and the grid geometry.
	 */
	private int width_screen;
	private int screen;

	/**
	 * This form leaves classMoodClickListener null and screen at 0. The like, comment and more
	 * taps then do nothing, and grid sizing works from a width of 0.
	 */
	public ClassMoodContentAdapter(int viewType, CircleInfo classMood,
			Context context, LayoutInflater inflater, View mRootView) {
		super(viewType, classMood, context, inflater, mRootView);
	}

	/**
	 * The context must be an Activity, because it is cast to reach the window manager and read the
	 * display metrics.
	 */
	public ClassMoodContentAdapter(int viewType, CircleInfo classMood,
			Context context, LayoutInflater inflater, View mRootView,
			ClassMoodBaseAdapter.ClassMoodClickListener classMoodClickListener) {
		super(viewType, classMood, context, inflater, mRootView);

		this.classMoodClickListener = classMoodClickListener;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		this.width_screen = dm.widthPixels;
		// Rounded three quarters of the width, for example 1080 px gives 810.
		screen = (int) Math.round(width_screen * 0.75);

	}

	@Override
	public View initView() {
		// Reuses a supplied root view and inflates only when none was given, so the lookups below
		// may run against a recycled row.
		if (mRootView == null) {
			mRootView = mInflater.inflate(R.layout.item_class_mood_content_view,
					null);
		}

		headIV = ViewHolder.get(mRootView, R.id.headIV);
		nameTv = ViewHolder.get(mRootView, R.id.nameTv);
		nameCwTv = ViewHolder.get(mRootView, R.id.nameCwTv);
		timeTv = ViewHolder.get(mRootView, R.id.timeTv);

		oneImageView = ViewHolder
				.get(mRootView, R.id.firel_one_pic);
		picGv = ViewHolder.get(mRootView, R.id.firel_friend_pit_gv);

		goodIv = ViewHolder.get(mRootView, R.id.goodIv);
		goodRootView = ViewHolder.get(mRootView,
				R.id.goodRootView);
		commentIv = ViewHolder.get(mRootView, R.id.commentIv);
		commentRootView = ViewHolder.get(mRootView,
				R.id.commentRootView);
		moreIbLL = ViewHolder.get(mRootView, R.id.more_ib);

		// 点赞列表
		goodNamesTv = ViewHolder.get(mRootView, R.id.goodNamesTv);

		// 评论列表
		commentRoot = ViewHolder.get(mRootView,
				R.id.commentRoot);

		// 内容
		contentTv = ViewHolder.get(mRootView,
				R.id.contentTv);

		// 音频
		voiceRoot = ViewHolder.get(mRootView, R.id.voice_F);
		voiceImg = ViewHolder.get(mRootView, R.id.VoiceImageView);
		// Tags the voice image with this row's position. That image is the view later handed to
		// PublicUtil.playVoice.
		voiceImg.setTag(mPosition);
		voiceBtn = ViewHolder.get(mRootView, R.id.playbtn);
		voiceTime = ViewHolder.get(mRootView, R.id.voiceTimeTextView);

		goodimg = ViewHolder.get(mRootView, R.id.goodimg);

		// Comment rows are added by code, not by the layout, so a reused root must be emptied or
		// the previous item's comments would pile up.
		commentRoot.removeAllViews();

		// With no data the row is returned bound but unfilled, and no listeners are attached.
		if (mCircleInfo == null) {
			return mRootView;
		} else {

			// 头像...
			if (!StringUtils.isEmpty(mCircleInfo.getXplj())) {
				// The avatar URL is a fixed resource host prefix plus getXplj. Nothing is loaded
				// when getXplj is empty, so a reused row keeps its old image.
				String headPic = "http://resource.school-app.example/"
						+ mCircleInfo.getXplj();
				ImageLoader.getInstance().displayImage(headPic, headIV,
						MyApplication.bgOps);
			}

			nameTv.setOnClickListener(this);
			headIV.setOnClickListener(this);
			goodIv.setOnClickListener(this);
			commentIv.setOnClickListener(this);
			moreIbLL.setOnClickListener(this);
			// initText hides the grid, single image and voice views before attachments are read.
			// That way rows without attachments never show leftovers, and initVoice and initPic
			// only have to re-show what applies.
			initText();

			/**
			 * 初始化图片/语音
			 */
			if (mCircleInfo.getAttachlist() != null
					&& !mCircleInfo.getAttachlist().isEmpty()) {
				// Splits the attachments by getFjlx: "2" entries are collected for the picture
				// views and a "1" entry becomes the voice clip. Other values are ignored.
				picList = new ArrayList<Attach>();
				attachVoice = null;
				for (Attach attach : mCircleInfo.getAttachlist()) {
					String sort = attach.getFjlx();
					// 图片
					if ("2".equals(sort)) {
						picList.add(attach);

					} else if ("1".equals(sort)) {
						// 音频
						attachVoice = attach;
					}
				}

				// Voice runs before pictures. If an item has both, the text is hidden, and the
				// voice block and the picture views are both shown.
				initVoice();
				initPic();
			}

			// Likes and comments are rendered whether or not there are attachments.
			initZan();
			initComment();
			return mRootView;
		}
	}

	/**
	 * 文字内容 名字，时间，内容
	 */
	private void initText() {
		// Only the first tag config entry is used. With an empty list, neither the name nor the
		// badge is set here.
		Tag tag = mCircleInfo.getTagconfig().isEmpty() ? null : mCircleInfo.getTagconfig().get(0);
		if (tag != null) {
			if (tag.getName() != null && !tag.getName().isEmpty()) {
				// Falls back to getFsr when the tag name is null or empty.
				nameTv.setText(mCircleInfo.getTagconfig().get(0).getName());
			} else {
				nameTv.setText(mCircleInfo.getFsr());
			}
			nameTv.setTextColor(mContext.getResources().getColor(
					R.color.mood_sender_name));
			// The badge uses INVISIBLE rather than GONE when there is no tag text, so it keeps its
			// space in the layout.
			if (tag.getTag() != null && !tag.getTag().isEmpty()) {
				nameCwTv.setVisibility(View.VISIBLE);
				nameCwTv.setText(tag.getTag());
				// Both colour strings are read as "r,g,b" decimal triples, for example "255,128,0"
				// gives Color.rgb(255,128,0). The font colour is parsed only when a background
				// colour is present.
				if (tag.getBgcolor() != null) {
					// 获取背景颜色
					int red = Integer.valueOf(tag.getBgcolor().split(",")[0]);
					int green = Integer.valueOf(tag.getBgcolor().split(",")[1]);
					int blue = Integer.valueOf(tag.getBgcolor().split(",")[2]);
					int fontred = Integer.valueOf(tag.getColor().split(",")[0]);
					int fontgreen = Integer.valueOf(tag.getColor().split(",")[1]);
					int fontblue = Integer.valueOf(tag.getColor().split(",")[2]);
					nameCwTv.setTextColor(Color.rgb(fontred, fontgreen, fontblue));
					GradientDrawable gradientDrawable = (GradientDrawable) mContext
							.getResources().getDrawable(R.drawable.mood_tag_bg);
					gradientDrawable.setColor(Color.rgb(red, green, blue));
					nameCwTv.setBackground(gradientDrawable);
				}
			} else {
				nameCwTv.setVisibility(View.INVISIBLE);
			}
		}

		if (mCircleInfo.getFssj() != null) {
			timeTv.setText(mCircleInfo.getFssj());
			timeTv.setTextColor(mContext.getResources().getColor(
					R.color.mood_time_text));
		}

		if (!StringUtils.isEmpty(mCircleInfo.getNr())) {
			contentTv.setTextColor(mContext.getResources().getColor(
					R.color.mood_content_text));
			contentTv.setText(mCircleInfo.getNr());
			contentTv.setVisibility(View.VISIBLE);
		} else {
			contentTv.setVisibility(View.GONE);
		}
		// Resets the media views. initVoice and initPic turn back on only what the current item
		// needs.
		picGv.setVisibility(View.GONE);
		oneImageView.setVisibility(View.GONE);
		voiceRoot.setVisibility(View.GONE);
	}

	/**
	 * 初始化语音数据
	 */
	private void initVoice() {
		// A voice clip hides the text content and shows the voice block in its place.
		if (attachVoice != null) {
			contentTv.setVisibility(View.GONE);
			voiceRoot.setVisibility(View.VISIBLE);
			// This is always true here, because initView only calls this method for a non-empty
			// attachment list.
			if (mCircleInfo.getAttachlist() != null
					&& !mCircleInfo.getAttachlist().isEmpty()) {
				// Shows getNrcd followed by two apostrophes as the clip length.
				voiceTime.setText(attachVoice.getNrcd() + "''");
				final String fjnr = attachVoice.getFjnr();
				voiceBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// getFjnr is captured in a final local, so the click plays the clip bound
						// when the row was built.
						PublicUtil.playVoice(voiceImg, fjnr);
					}
				});
			}
		} else {
			voiceRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化图片
	 */
	private void initPic() {
		// One picture uses the single large image view. Two or more use the grid.
		if (!picList.isEmpty()) {
			if (picList.size() == 1) {
				oneImageView.setVisibility(View.VISIBLE);
				picGv.setVisibility(View.GONE);
				final String url = "http://resource.school-app.example/"
						+ picList.get(0).getFjnr();
				// The viewer receives a one-element list and start position 0.
				final ArrayList<String> list = new ArrayList<String>();
				list.add(url);
				oneImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent view = new Intent(mContext,
								ImageListBrowseActivity.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putSerializable("list", list);
						view.putExtras(dataBundle);
						view.putExtra("position", 0);
						mContext.startActivity(view);
					}
				});
				ImageLoader.getInstance().displayImage(url,
						oneImageView, MyApplication.bigOps);
			} else {
				oneImageView.setVisibility(View.GONE);
				picGv.setVisibility(View.VISIBLE);
				// PicAdapter gets the 75% width so its cells match the grid sizing set just after.
				PicAdapter adapter = new PicAdapter(mContext,
						picList, null, screen);
				picGv.setAdapter(adapter);
				// Resizes the grid to the picture count so it wraps its cells instead of taking
				// the full row.
				setGvLayout(picGv, picList.size());
				picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Builds every picture URL in order, so the tapped grid position is the
						// start index in the browse activity.
						ArrayList<String> list = new ArrayList<String>();
						for (int i = 0; i < picList.size(); i++) {
							list.add("http://resource.school-app.example/"
									+ picList.get(i).getFjnr());
						}
						Intent intent = new Intent(mContext,
								ImageListBrowseActivity.class);
						Bundle dataBundle = new Bundle();
						dataBundle.putSerializable("list", list);
						intent.putExtras(dataBundle);
						intent.putExtra("position", position);
						mContext.startActivity(intent);
					}
				});
			}
		} else {
			picGv.setVisibility(View.GONE);
			oneImageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Avatar and name share one case. Both open the sender's own mood page, passing sender id,
		// name, getBjmc and avatar path.
		switch (v.getId()) {
		case R.id.headIV:
		case R.id.nameTv:
			Intent intent = new Intent(mContext, MyClassMoodActiviy.class);
			intent.putExtra("userid", mCircleInfo.getFsrid());
			intent.putExtra("name", mCircleInfo.getFsr());
			intent.putExtra("bjmc", mCircleInfo.getBjmc());
			intent.putExtra("userPicPath", mCircleInfo.getXplj());
			((Activity) mContext).startActivityForResult(intent, 1);
			break;
		case R.id.goodIv:
			if (classMoodClickListener != null) {
				// Passes "1" along with the item id, sender id and row position.
				classMoodClickListener.onGoodClicked(mCircleInfo.getXxid(),
						mCircleInfo.getFsrid(), "1", mPosition);
			}
			break;
		// Null reply target id and name mean a comment on the post itself, not a reply.
		case R.id.commentIv:
			if (classMoodClickListener != null) {
				classMoodClickListener.onCommentAnswerClicked(
						mCircleInfo.getXxid(), null, null, mPosition);
			}
			break;
		case R.id.more_ib:
			if (classMoodClickListener != null) {
				// Forwards the sfkpb, sfksc and sfpb flags as they are, so the listener decides
				// which more options to show.
				classMoodClickListener.onMoreBtnClicked(mCircleInfo.getXxid(),
						mCircleInfo.getFsrid(), mCircleInfo.getSfkpb(),
						mCircleInfo.getSfksc(), mCircleInfo.getSfpb(),
						mPosition);
			}
			break;
		}
	}

	/**
	 * 赞
	 */
	private void initZan() {
		// The like icon only changes when getIfgood is set: "0" means off and any other value
		// means on. If it is null or empty, a reused row keeps its old icon.
		if (mCircleInfo.getIfgood() != null && !mCircleInfo.getIfgood().isEmpty()) {
			if (mCircleInfo.getIfgood().equals("0")) {
				goodimg.setBackgroundResource(R.drawable.classmood_zan_off);
			} else {
				goodimg.setBackgroundResource(R.drawable.classmood_zan_on);
			}
		}
		// With no likes the whole like block is hidden and the name text is left untouched.
		if (mCircleInfo.getGoodlist() == null || mCircleInfo.getGoodlist().isEmpty()) {
			goodRootView.setVisibility(View.GONE);
			return;
		} else {
			goodRootView.setVisibility(View.VISIBLE);
			StringBuilder strNameBuilder = new StringBuilder();

			// Joins the liker names with "、" and adds no separator after the last.
			for (int i = 0; i < mCircleInfo.getGoodlist().size(); i++) {
				strNameBuilder.append(mCircleInfo.getGoodlist().get(i)
						.getZyhmc());
				if (i != mCircleInfo.getGoodlist().size() - 1)
					strNameBuilder.append("、");
			}

			// A single liker shows just the name in the name colour.
			if (mCircleInfo.getGoodlist().size() < 2) {
				SpannableString s = new SpannableString(
						strNameBuilder.toString());
				s.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.mood_zan_name)), 0,
						strNameBuilder.toString().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				goodNamesTv.setText(s);
			} else {
				// For example, names A, B and C give "A、B、C等3人赞". Indices 0–5 take the name colour
				// and the suffix takes the content colour.
				String itemTv = strNameBuilder.toString()
						+ "等"
						+ mCircleInfo.getGoodlist().size()
						+ "人赞";
				SpannableString s = new SpannableString(itemTv);
				s.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.mood_zan_name)), 0,
						strNameBuilder.toString().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				s.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(
										R.color.mood_content_text)),
						strNameBuilder.toString().length(), itemTv.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				goodNamesTv.setText(s);

			}
		}
	}

	/**
	 * 评论总布局的初始化
	 */
	private void initComment() {
		// With no comments the block is hidden. The rows cleared in initView stay cleared.
		if (mCircleInfo.getCommentlist() == null || mCircleInfo.getCommentlist().isEmpty()) {
			commentRootView.setVisibility(View.GONE);
			return;
		} else {
			commentRootView.setVisibility(View.VISIBLE);
			// Each comment becomes its own clickable LinearLayout holding an EmoticonsTextView.
			// The layouts are appended in list order.
			for (final CircleComment circleComment : mCircleInfo.getCommentlist()) {
				final String plr = circleComment.getPlr();
				final String plid = circleComment.getPlid();
				final String hfr = circleComment.getHfr();
				final String plrid = circleComment.getPlrid();
				final String plnr = circleComment.getPlnr();
				// 没有回复对象的评论布局初始化
				if (StringUtils.isEmpty(circleComment.getHfr())
						|| circleComment.getHfr() == null) {
					LinearLayout linearLayout = new LinearLayout(mContext);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					// Only this branch tags the layout with the commenter id.
					linearLayout.setTag(circleComment.getPlrid());
					linearLayout.setClickable(true);
					linearLayout
							.setBackgroundResource(R.drawable.mood_comment_item_bg);
					EmoticonsTextView emoticonsTextView = new EmoticonsTextView(
							mContext);
					emoticonsTextView.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					emoticonsTextView
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					// For plr "Li" and plnr "hi", "Li:hi" colours 0–2 as the name and 2 to the
					// end, including the colon, as content.
					String content = plr + ":" + plnr;
					SpannableString s = new SpannableString(content);
					s.setSpan(
							new ForegroundColorSpan(mContext.getResources()
									.getColor(R.color.mood_commenter_name)),
							0, plr.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					s.setSpan(new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.mood_content_text)),
							plr.length(), s.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					emoticonsTextView.setText(s);
					linearLayout.addView(emoticonsTextView);
					commentRoot.addView(linearLayout);
					linearLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Compares the stored "userid" preference with the commenter id. A tap
							// on your own comment asks the listener to delete it by plid, and any
							// other tap starts a reply to that commenter.
							String userid = MyApplication.spUtil
									.getStrPreferenceByParamName(
											MyApplication.app, "userid");
							if (userid.equals(plrid)) {
								if (classMoodClickListener != null) {
									classMoodClickListener
											.onCommentDeleteClickListener(
													mCircleInfo.getXxid(), plid,
													mPosition);
								}
							} else {
								if (classMoodClickListener != null) {
									classMoodClickListener
											.onCommentAnswerClicked(
													mCircleInfo.getXxid(),
													plrid, plr, mPosition);
								}
							}
						}
					});

				} else {
					// 有回复对象的评论布局初始化
					LinearLayout linearLayout = new LinearLayout(mContext);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout
							.setBackgroundResource(R.drawable.mood_comment_item_bg);
					linearLayout.setClickable(true);
					EmoticonsTextView emoticonsTextView = new EmoticonsTextView(
							mContext);
					emoticonsTextView.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					emoticonsTextView
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

					// For plr "Li", hfr "Wang" and plnr "hi", the content is "Li回复Wang:hi". The
					// two-character "回复" sits at plr.length() to plr.length()+2.
					String content = plr + "回复" + hfr + ":" + plnr;
					SpannableString s = new SpannableString(content);
					s.setSpan(
							new ForegroundColorSpan(mContext.getResources()
									.getColor(R.color.mood_commenter_name)),
							0, plr.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// This span runs from plr.length()+2 to plr.length()+hfr.length()+3, indices
					// 4–9 in the example, so it covers the reply target's name and the colon.
					s.setSpan(
							new ForegroundColorSpan(mContext.getResources()
									.getColor(R.color.mood_commenter_name)),
							plr.length() + 2, hfr.length() + plr.length() + 3,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// Gives the "回复" word the content colour between the two names.
					s.setSpan(new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.mood_content_text)),
							plr.length(), plr.length() + 2,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					// The remaining comment text from plr.length()+hfr.length()+3 to the end uses
					// the content colour.
					s.setSpan(new ForegroundColorSpan(mContext.getResources()
							.getColor(R.color.mood_content_text)),
							hfr.length() + plr.length() + 3, s.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					emoticonsTextView.setText(s);
					// Behaves the same as the plain-comment listener. The reply target hfr does
					// not affect it, and replies always address the commenter plr.
					linearLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String userid = MyApplication.spUtil
									.getStrPreferenceByParamName(
											MyApplication.app, "userid");
							if (userid.equals(plrid)) {
								if (classMoodClickListener != null) {
									classMoodClickListener
											.onCommentDeleteClickListener(
													mCircleInfo.getXxid(), plid,
													mPosition);
								}
							} else {
								if (classMoodClickListener != null) {
									classMoodClickListener
											.onCommentAnswerClicked(
													mCircleInfo.getXxid(),
													plrid, plr, mPosition);
								}
							}
						}
					});
					linearLayout.addView(emoticonsTextView);
					commentRoot.addView(linearLayout);
				}
			}
		}

	}

	/**
	 * Sizes the grid from screen/3 as the cell edge, with 2 px added per column. For example,
	 * screen 810 gives an edge of 270, so the grid is 272 px wide per column.
	 */
	private void setGvLayout(MyGridView mGridView, int count) {
		LayoutParams params = mGridView.getLayoutParams();
		params.height = screen / 3;
		// Up to three pictures form one row, for example 3 pictures give width 816, 3 columns and
		// height 270.
		if (count <= 3) {
			params.width = (params.height + 2) * count;
			mGridView.setNumColumns(count);
		} else if (count <= 4) {
			params.width = (params.height + 2) * 2;
			mGridView.setNumColumns(2);
			params.height = params.height * 2;
		} else if (count >= 5) {
			// Five or more pictures use three columns, width 816, and the height stays at two cell
			// rows whatever the count.
			params.width = (params.height + 2) * 3;
			mGridView.setNumColumns(3);
			params.height = params.height * 2;
		}
		mGridView.setLayoutParams(params);
	}
}
