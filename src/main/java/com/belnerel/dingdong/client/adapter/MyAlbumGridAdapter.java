/*
 * Shows album photos in a grid of square cells sized from a screen width given at construction.
 * Each cell loads its picture from the item's path and shows a cover overlay when that item is
 * checked. setChecked flips an item's flag and redraws the grid, and getSelectedIds collects the
 * ids of all checked items in list order. Reaching the bottom triggers nothing.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.GetPhoto;

import java.util.ArrayList;

public class MyAlbumGridAdapter extends BaseListAdapter<GetPhoto> {
	private LayoutInflater mInflater;
	private Context mContext;
	private ViewHolder vh;
	private int screen;
	
	public MyAlbumGridAdapter(Context context, int screen) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.screen = screen;
	}
	
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_myalbum_gridview, parent, false);
			vh.photoImg = (ImageView) convertView.findViewById(R.id.photoImg);
			vh.coverRoot = (LinearLayout) convertView.findViewById(R.id.coverRoot);
			convertView.setTag(vh);
			ViewGroup.LayoutParams params = vh.photoImg.getLayoutParams();
			// Three cells per row. For example, a width of 1080 gives 360×360 cells; integer
			// division drops any remainder.
			params.width = screen / 3;
			params.height = screen / 3;
			vh.photoImg.setLayoutParams(params);
		} else {
			vh = (ViewHolder) convertView.getTag();
			// A recycled cell is reset to the placeholder with its overlay hidden, because an item
			// with an empty path skips the load below and would otherwise keep the previous image.
			vh.photoImg.setImageResource(R.drawable.bg_default_center_image);
			vh.coverRoot.setVisibility(View.GONE);
		}
		
		if(!StringUtils.isEmpty(mList.get(position).getPicpath())) {
			ImageLoader.getInstance().displayImage("http://media.example/" + mList.get(position).getPicpath(),
					vh.photoImg, MyApplication.bgOps);
		}

		if(mList.get(position).isCheck()) {
			vh.coverRoot.setVisibility(View.VISIBLE);
		} else {
			vh.coverRoot.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * 切换选中状态，true为选中，false为未选中
	 */
	public void setChecked(int position) {
		// Flips the item's check flag, then redraws the grid so the overlay matches the new state.
		GetPhoto temp = (GetPhoto) getItem(position);
		if(temp.isCheck()) {
			temp.setCheck(false);
		} else {
			temp.setCheck(true);
		}
		notifyDataSetChanged();
	}
	
	public ArrayList<String> getSelectedIds() {
		ArrayList<String> selecteds = new ArrayList<String>();
		// The result may be empty; duplicate ids are kept if several checked items share one.
		for(GetPhoto gp : mList) {
			if(gp.isCheck()) {
				selecteds.add(gp.getPid());
			}
		}
		return selecteds;
	}
	
	class ViewHolder {
		ImageView photoImg;
		LinearLayout coverRoot;
	}
	@Override
	protected void onReachBottom() {
		
	}
}
