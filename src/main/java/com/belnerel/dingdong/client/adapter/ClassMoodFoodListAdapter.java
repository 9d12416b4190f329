/*
 * Binds one feed entry into a row showing the sender's avatar, name, a tag label, the send time
 * and a fixed prompt, and opens OaFoodListActivity when the name, avatar or content view is
 * tapped. initView must run before onClick can fire, because initView installs this object as the
 * click listener on those three views. onClick then passes the entry's getDtid value on as the
 * "date" extra. The inherited mRootView is inflated only when it is still null and reused
 * otherwise.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.OaFoodListActivity;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

/**
 * 通知
 */
public class ClassMoodFoodListAdapter extends ClassMoodItem implements OnClickListener {

	/**
	 * These references are fetched again from mRootView on every initView call, so they point into
	 * the row last bound.
	 */
	private RoundImageView headIV;
	private TextView nameTv;
	private TextView timeTv;
	private TextView contentTv;

	public ClassMoodFoodListAdapter(int viewType, CircleInfo circleInfo, Context context, LayoutInflater inflater, View rootView) {
		super(viewType, circleInfo, context, inflater, rootView);
	}

	@Override
	public View initView() {
		// With a reused row, views keep any value from an earlier bind that this bind does not
		// overwrite, for example nameTv when no tag is present.
		if (mRootView == null) {
			mRootView = mInflater.inflate(R.layout.item_class_mood_food_list, null);
		}
		headIV = ViewHolder.get(mRootView, R.id.head_imageview);
		nameTv = ViewHolder.get(mRootView, R.id.name_tv);
		TextView tagTV = ViewHolder.get(mRootView, R.id.tag_tv);
		timeTv = ViewHolder.get(mRootView, R.id.time_tv);
		contentTv = ViewHolder.get(mRootView, R.id.content_tv);

		// With no entry, the bare row is returned before any listener is installed or any text is
		// set.
		if (mCircleInfo == null) {
			return mRootView;
		}
		// The avatar is requested only for a non-empty picture path; otherwise headIV keeps the
		// image it already shows.
		if (!StringUtils.isEmpty(mCircleInfo.getXplj())) {
			ImageLoader.getInstance().displayImage("http://media.campus.example/" + mCircleInfo.getXplj(), headIV, MyApplication.bgOps);
		}
		nameTv.setOnClickListener(this);
		headIV.setOnClickListener(this);
		contentTv.setOnClickListener(this);

		// Only a non-empty tag on the first tag config sets the sender name and shows the label;
		// when the first entry is null, neither branch runs and tagTV keeps its previous
		// visibility.
		if (mCircleInfo.getTagconfig().get(0) != null) {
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

		// A null send time leaves timeTv as it was.
		if (mCircleInfo.getFssj() != null) {
			timeTv.setText(mCircleInfo.getFssj());
			timeTv.setTextColor(mContext.getResources().getColor(R.color.grey));
		}
		contentTv.setText("点击查看本周食谱");
		contentTv.setTextColor(mContext.getResources().getColor(R.color.grey_1));

		return mRootView;
	}

	@Override
	public void onClick(View v) {
		// All three tap targets lead to the same screen, and taps on any other view id are
		// ignored.
		switch (v.getId()) {
		case R.id.name_tv:
		case R.id.head_imageview:
		case R.id.content_tv:
			Intent intent = new Intent(mContext, OaFoodListActivity.class);
			intent.putExtra("date", mCircleInfo.getDtid());
			mContext.startActivity(intent);
			break;

		default:
			break;
		}

	}
}
