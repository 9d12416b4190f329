/*
 * Shows local photo paths in a grid of square cells, each one third of the screen width. Selection
 * state lives in mChoose, a list of row positions written as decimal strings. That list is the one
 * the caller passed in and is changed in place, so the caller sees each selection. Tapping a photo
 * adds its position up to the limt cap, and tapping the overlay removes it; both redraw the grid.
 * getAllSelectes turns the chosen positions back into paths.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnerel.dingdong.client.R;
import com.belnerel.dingdong.client.util.BitmaoLocalLoadTask;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> mAlbumlistPhotolistDTOs;
	ArrayList<String> mChoose;
	/**
	 * Screen width in pixels, used to size each cell.
	 */
	private int screen;
	String isSelOne;
	/**
	 * Largest number of positions mChoose may hold.
	 */
	int limt;
	private BitmaoLocalLoadTask task;

	public ChoosePhotoListAdapter(Context c,
			List<String> mAlbumlistPhotolistDTOs, ArrayList<String> choose,
			int screen, String isselone, int limt) {

		this.limt = limt;
		this.mContext = c;
		this.mAlbumlistPhotolistDTOs = mAlbumlistPhotolistDTOs;
		this.mChoose = choose;

		mInflater = LayoutInflater.from(mContext);
		this.screen = screen;
		this.isSelOne = isselone;
		task = BitmaoLocalLoadTask.getInstance();
	}

	/**
	 * 获取选中的集合
	 */
	public ArrayList<String> getAllSelectes() {
		// Callers get null, not an empty list, when nothing is chosen or there are no photos.
		if (mChoose != null && !mChoose.isEmpty()) {
			if (mAlbumlistPhotolistDTOs != null
					&& !mAlbumlistPhotolistDTOs.isEmpty()) {
				ArrayList<String> selected = new ArrayList<String>();
				for (String choice : mChoose) {
					// Each entry must be a valid decimal index into the photo list, or this throws
					// NumberFormatException or IndexOutOfBoundsException.
					int key = Integer.valueOf(choice);
					// Paths keep the order in which they were chosen, and duplicates are dropped.
					// For example, ["2","0","2"] yields [path 2, path 0].
					if (selected.indexOf(mAlbumlistPhotolistDTOs.get(key)) < 0) {
						selected.add(mAlbumlistPhotolistDTOs.get(key));
					}
				}
				return selected;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return mAlbumlistPhotolistDTOs.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mAlbumlistPhotolistDTOs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		HoldView holdView = null;
		if (arg1 == null) {
			holdView = new HoldView();
			arg1 = mInflater.inflate(R.layout.item_choose_photo_grid_item, null);
			holdView.imageView = (ImageView) arg1.findViewById(R.id.photo);
			ViewGroup.LayoutParams sp = holdView.imageView.getLayoutParams();
			// Integer division sizes the cells: a width of 1080 gives 360-pixel squares, and any
			// remainder pixels are dropped.
			sp.width = screen / 3;
			sp.height = screen / 3;
			holdView.imageView.setLayoutParams(sp);
			holdView.layout = (LinearLayout) arg1.findViewById(R.id.choose_photo_layout);
			ViewGroup.LayoutParams sp2 = holdView.layout.getLayoutParams();
			sp2.width = screen / 3;
			sp2.height = screen / 3;
			holdView.layout.setLayoutParams(sp2);
			arg1.setTag(holdView);
		}
		// The holder is read from the tag on both paths, so a newly inflated view works the same
		// as a recycled one.
		holdView = (HoldView) arg1.getTag();
		// Listeners are rebuilt on each bind so they capture the current position rather than the
		// position of a recycled view.
		holdView.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击图片选中
				String key = String.valueOf(arg0);
				// A tap is ignored if the position is already chosen or the cap is reached; with
				// limt 9 and nine chosen, nothing changes.
				if (!mChoose.contains(key) && mChoose.size() < limt) {
					mChoose.add(key);
					notifyDataSetChanged();
				}
			}
		});
		holdView.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击选中层取消选中
				mChoose.remove(String.valueOf(arg0));
				notifyDataSetChanged();
			}
		});
		boolean isSelected = false;
		// Every entry is compared so the overlay matches the selection. A recycled view must also
		// be hidden again, which the branch after the loop does.
		for(int i=0;i<mChoose.size();i++){
			if (Integer.parseInt(mChoose.get(i)) == arg0) 
			{
				holdView.layout.setVisibility(View.VISIBLE);
				isSelected = true;
			}
		}
		if (isSelected == false) {
			holdView.layout.setVisibility(View.GONE);
		} 
	
		task.doDisplay(holdView.imageView,
				mAlbumlistPhotolistDTOs.get(arg0));
		return arg1;
	}

	class HoldView {
		ImageView imageView;
		LinearLayout layout;
	}

}
