/*
 * Shows a class feed of CircleInfo posts. Each post is given a row type from its dtlx code, and
 * all row building is handed to ClassMoodItem, together with the context, the inflater, the
 * recycled view and the click listener. ClassMoodClickListener carries user actions on a row
 * (more, delete comment, like, reply) back to the owner, with the row position.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.BaseListAdapter;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;

/**
 * 班级圈的Adapter
 */
public class ClassMoodBaseAdapter extends BaseListAdapter<CircleInfo>
{

	private Context				mContext;
	private LayoutInflater		inflater;
	private ClassMoodClickListener classMoodClickListener;
	/**
	 * These are the row type values returned by getItemViewType.
	 */
	public final int CLASSMOOD_CONTENT = 0 ;		//类型正文
	public final int CLASSMOOD_FOODLIST = 1;		//类型为采食申请
	public final int CLASSMOOD_SCHEDULE = 2;		//兴趣课程

	public interface ClassMoodClickListener
	{
		/**
		 * 更多按钮点击事件
		 * **/
		void onMoreBtnClicked(String circle_id, String fbr_id, String hideable,
		String deletable, String hidden, int position);

		/**
		 * 删除按钮点击事件
		 * **/
		void onCommentDeleteClickListener(String circle_id, String pl_id,
		int position);

		/**
		 * 点赞按钮点击事件
		 * **/
		void onGoodClicked(String circle_id, String fbr_id, String mood_zan_status,
		int position);

		/**
		 * 评论按钮,回复评论按钮点击事件
		 * **/
		void onCommentAnswerClicked(String circle_id, String hfr_id, String hfr,
		int position);
	}



	@Override
	protected void onReachBottom()
	{
		
	}

	public ClassMoodBaseAdapter(Context c,ClassMoodClickListener classMoodClickListener)
	{
		mContext = c;
		this.classMoodClickListener=classMoodClickListener;
		inflater = LayoutInflater.from(mContext);
	}


	@Override
	protected View getExView(int position,View convertView, ViewGroup parent)
	{
		// ClassMoodItem is given the row type, so it can build or reuse a layout that fits the
		// post.
		return ClassMoodItem.getInstance(getItemViewType(position), position, getItem(position), mContext, inflater, convertView, classMoodClickListener);
	}

	@Override
	public CircleInfo getItem(int index)
	{
		return mList.get(index);
	}

	@Override
	public int getItemViewType(int position) {
		// The string literal is compared first, so a null dtlx falls through to the plain content
		// type.
		String dtlx=mList.get(position).getDtlx();//6,5
		if("6".equals(dtlx)){//采食信息
			return CLASSMOOD_FOODLIST;
		}else if("5".equals(dtlx)){//兴趣课程
			return CLASSMOOD_SCHEDULE;
		}else 
			return CLASSMOOD_CONTENT;
	}
	//Item布局的种类数
	@Override
	public int getViewTypeCount() {
		// ListView needs every type value returned to be below this count; the three types in use,
		// 0 to 2, fit.
		return 5;
	}

}
