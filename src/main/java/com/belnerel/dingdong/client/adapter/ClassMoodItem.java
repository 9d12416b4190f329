/*
 * Row factory plus base class for the class-circle list. Subclasses receive the context, inflater,
 * data and a possibly recycled root view through the constructor, then build or rebind the row in
 * initView. A static weak map records which view type produced each returned view, so a recycled
 * view is checked against the requested type before reuse.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belnerel.dingdong.client.bean.localbean.CircleInfo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One row of the class-circle feed. getInstance picks the row kind by view type (1 food list,
 * 2 interest course, anything else content), reuses convertView only when it was built for the
 * same view type, and returns the bound row view.
 */
public abstract class ClassMoodItem {

	private static final int TYPE_FOODLIST = 1;
	private static final int TYPE_SCHEDULE = 2;

	/** The view type each returned row view was built for. */
	private static final Map<View, Integer> ROW_TYPES = new WeakHashMap<View, Integer>();

	protected View mRootView;
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected CircleInfo mCircleInfo;
	protected int mPosition;

	/**
	 * mPosition is not set here; getInstance assigns it after construction, so subclass
	 * constructors must not read it.
	 */
	public ClassMoodItem(int viewType, CircleInfo circleInfo, Context context, LayoutInflater inflater, View rootView) {
		mCircleInfo = circleInfo;
		mContext = context;
		mInflater = inflater;
		mRootView = rootView;
	}

	public abstract View initView();

	public static View getInstance(int viewType, int position, CircleInfo circleInfo, Context context,
			LayoutInflater inflater, View convertView, ClassMoodBaseAdapter.ClassMoodClickListener listener) {
		// A recycled view is dropped when it was built for another type or has no record at all,
		// because get returns null and equals then fails. Example: a view recorded as 1, requested
		// as 2, becomes null and the schedule row inflates a fresh one.
		if (convertView != null && !Integer.valueOf(viewType).equals(ROW_TYPES.get(convertView))) {
			convertView = null;
		}
		ClassMoodItem item;
		switch (viewType) {
		case TYPE_FOODLIST:
			item = new ClassMoodFoodListAdapter(viewType, circleInfo, context, inflater, convertView);
			break;
		case TYPE_SCHEDULE:
			item = new ClassMoodScheduleAdapter(viewType, circleInfo, context, inflater, convertView);
			break;
		// Every other type, including 0 and negatives, becomes a content row, and only this row
		// kind receives the click listener.
		default:
			item = new ClassMoodContentAdapter(viewType, circleInfo, context, inflater, convertView, listener);
			break;
		}
		// Set before initView so that binding sees the row's position.
		item.mPosition = position;
		View view = item.initView();
		// Records whichever view initView returned, recycled or new, under the type that was
		// requested.
		ROW_TYPES.put(view, viewType);
		return view;
	}
}
