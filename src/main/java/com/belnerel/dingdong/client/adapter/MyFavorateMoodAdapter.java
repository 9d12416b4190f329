/*
 * Binds each saved mood post (a MyCollInfo in the base adapter's mList) into a recycled
 * favorate_mood_item row with avatar, poster name and tag, time, text, an optional voice clip and
 * an optional picture grid. getExView resets the avatar and fills the text through initText, which
 * hides the grid and voice area. It then sorts the attachments and lets initVoice and initPic
 * reopen whichever is present, so this call order decides what is visible. The grid is sized from
 * screen, measured once in the constructor. Delete taps go out through OnDeleteBtnClickedListener.
 */
package com.belnerel.dingdong.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.ImageListBrowseActivity;
import com.belnerel.dingdong.client.bean.localbean.Attach;
import com.belnerel.dingdong.client.bean.localbean.MyCollInfo;
import com.belnerel.dingdong.client.util.PublicUtil;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.view.EmoticonsTextView;
import com.belnerel.dingdong.client.widget.MyGridView;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFavorateMoodAdapter extends BaseListAdapter<MyCollInfo> {
	private LayoutInflater inflater;
	Context mContext;
	OnDeleteBtnClickedListener deleteBtnClickedListener;
	/**
	 * Grid width budget in pixels, three quarters of the display width: a 1080 px display gives
	 * Math.round(810.0) = 810.
	 */
	private int screen;

	public MyFavorateMoodAdapter(Activity activity, Context context,
			OnDeleteBtnClickedListener deleteListener) {
		mContext = context;
		deleteBtnClickedListener = deleteListener;
		this.inflater = LayoutInflater.from(mContext);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen = (int) Math.round(dm.widthPixels * 0.75);// 屏幕宽度的 3/4
	}

	/**
	 * Sizes the picture grid from the photo count, with each cell screen / 3 pixels high plus 2
	 * pixels of width. Up to three photos form one row, four form a two-column block and five or
	 * more a three-column block, the last two both two cells high. With screen 810 (cell 270): 2
	 * photos give 544 × 270, 4 photos give 544 × 540 and 7 photos give 816 × 540. It is only
	 * called with a non-empty list.
	 */
	private void setGvLayout(MyGridView gv, int length) {
		ViewGroup.LayoutParams params;
		params = gv.getLayoutParams();
		params.height = screen / 3;

		if (length <= 3) {
			params.width = (params.height + 2) * length;
			gv.setNumColumns(length);
		} else if (length <= 4) {
			params.width = (params.height + 2) * 2;
			gv.setNumColumns(2);
			params.height = screen / 3 * 2;
		} else if (length >= 5) {
			params.width = (params.height + 2) * 3;
			gv.setNumColumns(3);
			params.height = screen / 3 * 2;
		}
		gv.setLayoutParams(params);
	}

	/**
	 * A negative index is ignored and leaves the list unchanged.
	 */
	public void deleteItem(int index) {
		if (index >= 0) {
			mList.remove(index);
			this.notifyDataSetChanged();
		}
	}

	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorate_mood_item, null);
		}
		RoundImageView mIv = ViewHolder.get(convertView, R.id.avatar);
		TextView mName = ViewHolder.get(convertView, R.id.name);
		TextView mTag = ViewHolder.get(convertView, R.id.tag);
		TextView mCreateTime = ViewHolder.get(convertView, R.id.upload_time);
		MyGridView gv = ViewHolder.get(convertView, R.id.mygrid_view);
		ImageView del_iv = ViewHolder.get(convertView, R.id.delete_iv);
		EmoticonsTextView mContentTv = ViewHolder.get(convertView,
				R.id.content_tv);
		FrameLayout mVoiceLayout = ViewHolder.get(convertView,
				R.id.voice_fl);
		final ImageButton play = ViewHolder.get(convertView, R.id.media_play);
		final ImageView playsign = ViewHolder.get(convertView,R.id.playsign_iv);
		// The tag is set again on every bind, so a recycled indicator handed to the voice player
		// carries this row's position.
		playsign.setTag(position);
		final TextView voice_time = ViewHolder.get(convertView,
				R.id.voice_time_tv);

		// Reset first so a recycled row does not keep the previous poster's avatar when this post
		// has no photo path.
		mIv.setImageResource(R.drawable.avatar_default);
		final MyCollInfo infos = mList.get(position);

		if (infos != null) {
			if (!StringUtils.isEmpty(infos.getXplj())) {
				ImageLoader.getInstance().displayImage(
						"http://resource.app-cdn.example/" + infos.getXplj(), mIv,
						MyApplication.avOps);
			}
			// Must run before initVoice and initPic, because it hides both media areas. A post
			// without attachments therefore keeps them hidden.
			initText(mName, mTag, mCreateTime, gv, mContentTv, mVoiceLayout,
					infos);
			del_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The adapter removes nothing here. The listener receives the post id and this
					// row's position.
					deleteBtnClickedListener.onDeleteBtnClick(infos.getId(), position);
				}
			});

			// Type "2" attachments collect as pictures in their original order and type "1" is the
			// voice clip. When several voice clips exist the last one wins, and other types are
			// ignored.
			if (infos.getAttachlist() != null && !infos.getAttachlist().isEmpty()) {
				// 附件：区分图片和语音
				final List<Attach> picList = new ArrayList<Attach>();
				Attach voice = null;
				for (Attach attach : infos.getAttachlist()) {
					String type = attach.getFjlx();
					if ("2".equals(type)) {
						picList.add(attach);
					} else if ("1".equals(type)) {
						voice = attach;
					}
				}

				initVoice(mContentTv, mVoiceLayout, play, playsign, voice_time,
						infos, voice);
				initPic(gv, infos, picList);
			}

		}
		return convertView;
	}

	/**
	 * A tap on a cell opens ImageListBrowseActivity with the full URLs of all pictures and the
	 * tapped cell index (not the list row), so browsing starts at that picture.
	 */
	public void initPic(MyGridView gv, final MyCollInfo infos,
			final List<Attach> picList) {
		if (!picList.isEmpty()) {
			gv.setVisibility(View.VISIBLE);
			gv.setAdapter(new PicAdapter(mContext, picList, null, screen));
			setGvLayout(gv, picList.size());
			// 图片点击事件
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ArrayList<String> list = new ArrayList<String>();
					for (int i = 0; i < picList.size(); i++) {
						list.add("http://resource.app-cdn.example/" + picList.get(i).getFjnr());
					}
					Intent intent = new Intent(mContext,
							ImageListBrowseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", list);
					intent.putExtras(bundle);
					intent.putExtra("position", position);
					mContext.startActivity(intent);
				}

			});
		} else {// 如果没有图片则隐藏
			gv.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the first tag config entry. A non-empty config name replaces the poster name and is
	 * shown in green_light3; otherwise the poster name is shown in black. The tag label appears
	 * only for non-empty tag text, and INVISIBLE keeps its space in the row.
	 */
	public void initText(TextView mName, TextView mTag, TextView mCreateTime,
			MyGridView gv, EmoticonsTextView mContentTv,
			FrameLayout mVoiceLayout, MyCollInfo infos) {
		if (infos.getTagconfig().get(0) != null) {
			if (infos.getTagconfig().get(0).getName() != null
					&& !infos.getTagconfig().get(0).getName().isEmpty()) {
				mName.setText(infos.getTagconfig().get(0).getName());
				mName.setTextColor(mContext.getResources().getColor(
						R.color.green_light3));
			} else {
				mName.setText(infos.getFbr());
				mName.setTextColor(mContext.getResources().getColor(R.color.Public_Text_ColorBlack));
			}

			if (infos.getTagconfig().get(0).getTag() != null
					&& !infos.getTagconfig().get(0).getTag().isEmpty()) {
				mTag.setVisibility(View.VISIBLE);
				mTag.setText(infos.getTagconfig().get(0).getTag());
				if (infos.getTagconfig().get(0).getBgcolor() != null) {
					// Colours are "R,G,B" decimal strings, so "255,128,0" splits into 255, 128 and
					// 0 for Color.rgb. The text and background colours are applied only when a
					// background colour exists.
					int bgColorR = Integer.valueOf(infos.getTagconfig().get(0)
							.getBgcolor().split(",")[0]);
					int bgColorG = Integer.valueOf(infos.getTagconfig().get(0)
							.getBgcolor().split(",")[1]);
					int bgColorB = Integer.valueOf(infos.getTagconfig().get(0)
							.getBgcolor().split(",")[2]);
					mTag.setTextColor(Color.rgb(
							Integer.valueOf(infos.getTagconfig().get(0)
									.getColor().split(",")[0]), Integer
									.valueOf(infos.getTagconfig().get(0)
											.getColor().split(",")[1]), Integer
									.valueOf(infos.getTagconfig().get(0)
											.getColor().split(",")[2])));
					GradientDrawable myGrad = (GradientDrawable) mContext
							.getResources().getDrawable(
									R.drawable.bg_circle_rectangle_red);
					myGrad.setColor(Color.rgb(bgColorR, bgColorG, bgColorB));
					mTag.setBackground(myGrad);
				}
			} else {
				mTag.setVisibility(View.INVISIBLE);
			}
		}

		mContentTv.setText(infos.getNr());
		mContentTv
				.setTextColor(mContext.getResources().getColor(R.color.gray));
		mCreateTime.setText(infos.getScsj());
		// 内容
		if (!StringUtils.isEmpty(infos.getNr())) {
			mContentTv.setVisibility(View.VISIBLE);
			mContentTv.setText(infos.getNr());
		} else {
			mContentTv.setVisibility(View.GONE);
		}
		gv.setVisibility(View.GONE);
		mVoiceLayout.setVisibility(View.GONE);

	}

	/**
	 * With a voice clip, the text body is hidden and the voice area is shown, with the duration as
	 * nrcd followed by two apostrophes. The play button passes playsign and the attachment path to
	 * PublicUtil.playVoice. Without a clip the area stays hidden.
	 */
	public void initVoice(EmoticonsTextView mContentTv,
			FrameLayout mVoiceLayout, final ImageButton play,
			final ImageView playsign, final TextView voice_time,
			final MyCollInfo infos, Attach voice) {
		if (voice != null) {
			mContentTv.setVisibility(View.GONE);
			mVoiceLayout.setVisibility(View.VISIBLE);
			if (infos.getAttachlist() != null
					&& !infos.getAttachlist().isEmpty()) {
				voice_time.setText(voice.getNrcd() + "''");
				final String voicePath = voice.getFjnr();
				play.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PublicUtil.playVoice(playsign, voicePath);
					}
				});
			}
		} else {
			mVoiceLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onReachBottom() {

	}


	/**
	 * msgid is the post's getId() value and position is the tapped row.
	 */
	public interface OnDeleteBtnClickedListener {
		void onDeleteBtnClick(String msgid, int position);
	}
}
