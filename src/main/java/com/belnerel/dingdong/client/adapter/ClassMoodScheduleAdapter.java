/*
 * Binds one feed entry for a schedule post: avatar, sender name and tag, send time, and a picture
 * when the entry has exactly one. initView sets up the views, rebuilds picList from the entry's
 * attachments and then calls initPic, which shows the single image and wires it. Tapping the image
 * opens ImageListBrowseActivity with a one-item URL list. Tapping the name or avatar opens
 * OaClassTableActivity with two values split out of getDtid. The view fields and picList are
 * shared across these methods, so initView must run before either click path can work.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.ImageListBrowseActivity;
import com.sellero.rjwhtea.activity.OaClassTableActivity;
import com.belnerel.dingdong.client.bean.localbean.Attach;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;

/**
 * 课程表 小喇叭
 */
public class ClassMoodScheduleAdapter extends ClassMoodItem implements OnClickListener {

	private RoundImageView headIV;
	private TextView nameTv;
	private TextView timeTv;
	private ImageView oneImageView;
	/**
	 * Holds the picture attachments of the entry last bound. It stays null until an entry with a
	 * non-empty attachlist is bound, which is why initPic is called only inside that branch.
	 */
	private ArrayList<Attach> picList;

	public ClassMoodScheduleAdapter(int viewType, CircleInfo circleInfo, Context context, LayoutInflater inflater, View rootView) {
		super(viewType, circleInfo, context, inflater, rootView);
	}

	/**
	 * Shows an image only when exactly one picture attachment exists. With none or several,
	 * oneImageView stays as initView left it, hidden. This must run after initView has rebuilt
	 * picList.
	 */
	private void initPic() {
		if (picList.isEmpty()) {
			return;
		}
		if (picList.size() == 1) {
			oneImageView.setVisibility(View.VISIBLE);
			// The URL is the fixed media prefix followed by the attachment's fjnr value. The same
			// string is used both to load the picture and to fill the browser list, so both show
			// the same picture.
			final String imageUrl = "http://media.campus.example/" + picList.get(0).getFjnr();
			final ArrayList<String> imageList = new ArrayList<String>();
			imageList.add(imageUrl);
			// Setting a new listener on each bind replaces the earlier one, so a reused row opens
			// the current picture.
			oneImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
					Bundle bundle = new Bundle();
					// The list goes in as a Serializable extra under the key list, and position 0
					// selects its only element.
					bundle.putSerializable("list", imageList);
					intent.putExtras(bundle);
					intent.putExtra("position", 0);
					mContext.startActivity(intent);
				}
			});
			// The picture loads with bigOps, while the avatar uses bgOps.
			ImageLoader.getInstance().displayImage(imageUrl, oneImageView, MyApplication.bigOps);
		}
	}

	@Override
	public View initView() {
		if (mRootView == null) {
			mRootView = mInflater.inflate(R.layout.item_class_mood_schedule, null);
		}
		headIV = ViewHolder.get(mRootView, R.id.head_imageview);
		nameTv = ViewHolder.get(mRootView, R.id.name_tv);
		TextView tagTV = ViewHolder.get(mRootView, R.id.tag_tv);
		timeTv = ViewHolder.get(mRootView, R.id.time_tv);
		oneImageView = ViewHolder.get(mRootView, R.id.iamge_1);

		if (mCircleInfo == null) {
			return mRootView;
		}
		if (!StringUtils.isEmpty(mCircleInfo.getXplj())) {
			ImageLoader.getInstance().displayImage("http://media.campus.example/" + mCircleInfo.getXplj(), headIV, MyApplication.bgOps);
		}
		nameTv.setOnClickListener(this);
		headIV.setOnClickListener(this);

		// The empty check runs before get(0), so an empty tag config list skips the whole tag
		// block.
		if (!mCircleInfo.getTagconfig().isEmpty() && mCircleInfo.getTagconfig().get(0) != null) {
			if ((mCircleInfo.getTagconfig().get(0).getTag() != null) && (!mCircleInfo.getTagconfig().get(0).getTag().isEmpty())) {
				nameTv.setText(mCircleInfo.getFsr());
				nameTv.setTextColor(mContext.getResources().getColor(R.color.blue));
				tagTV.setVisibility(View.VISIBLE);
				tagTV.setText("通知");
				tagTV.setTextColor(mContext.getResources().getColor(R.color.orange));
			} else {
				tagTV.setVisibility(View.INVISIBLE);
			}
		}

		if (mCircleInfo.getFssj() != null) {
			timeTv.setText(mCircleInfo.getFssj());
			timeTv.setTextColor(mContext.getResources().getColor(R.color.grey));
		}
		// picList is rebuilt on every bind and keeps only attachments whose fjlx is "2". initPic
		// is skipped when attachlist is null or empty, so the image is hidden first.
		oneImageView.setVisibility(View.GONE);
		if (mCircleInfo.getAttachlist() != null && !mCircleInfo.getAttachlist().isEmpty()) {
			picList = new ArrayList<Attach>();
			for (Attach attach : mCircleInfo.getAttachlist()) {
				// equals is called on the literal, so an attachment with a null fjlx is skipped
				// rather than counted.
				if ("2".equals(attach.getFjlx())) {
					picList.add(attach);
				}
			}
			initPic();
		}
		return mRootView;
	}

	@Override
	public void onClick(View v) {
		// Only the name and avatar use this listener; the picture has its own anonymous listener
		// set in initPic.
		switch (v.getId()) {
		case R.id.name_tv:
		case R.id.head_imageview:
			Intent intent = new Intent(mContext, OaClassTableActivity.class);
			// The dtid value is split at underscores into a zc part and a bjid part, and only the
			// first two pieces are read. For example, "12_305" gives zc "12" and bjid "305".
			String arr[] = mCircleInfo.getDtid().split("_");
			String zc = arr[0];
			String bjid = arr[1];

			intent.putExtra("zc", zc);
			intent.putExtra("bjid", bjid);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}

	}
}
