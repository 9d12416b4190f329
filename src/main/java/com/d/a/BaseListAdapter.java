/*
 * The rows live in the shared mList. appendToList and clear change that list and notify the view,
 * while getView hands row building to getExView and then checks for the last position.
 */
package com.d.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: holds the rows in mList, builds each row in getExView and calls
 * onReachBottom when the last row is shown.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> mList = new ArrayList<T>();

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getExView(position, convertView, parent);
		// This fires every time the last row is built, not just once. With 20 rows, each bind of
		// position 19 calls onReachBottom, and an empty list never calls it.
		if (position == getCount() - 1) {
			onReachBottom();
		}
		return view;
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);

	protected abstract void onReachBottom();

	public List<T> getList() {
		return mList;
	}

	/** Adds the rows after the current ones; a null list adds nothing. */
	public void appendToList(List<T> list) {
		if (list == null) {
			return;
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}
}
