/*
 * Wraps the app's adapter so that each row becomes a MenuRow, which holds the adapter's view
 * followed by buttons built only when first needed. The single open row is kept as a position in
 * mOpenPosition. Swipe and long press both end in openMenu, which stores the position and re-shows
 * the attached rows; rows scrolled in later pick up the state in MenuAdapter.getView. A button
 * click reads the row's current position, closes the menu and then calls the listener.
 */
package com.belnerel.dingdong.client.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows carry a menu built by a SwipeMenuCreator. A left swipe or a long press on a
 * row shows the menu's buttons at the row's right end; a click on a button closes the menu and
 * reports (position, menu, index) to the OnMenuItemClickListener. Only one row's menu is open.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * Holds the position whose menu is showing, or INVALID_POSITION when none is. It is kept by
	 * index, so only setAdapter or closeMenu clears it.
	 */
	private int mOpenPosition = INVALID_POSITION;
	/**
	 * Minimum horizontal travel, in px, before a release counts as a swipe.
	 */
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Returning true consumes the long press, so the row's click does not also fire after the
		// menu opens.
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				openMenu(position);
				return true;
			}
		});
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A new adapter starts with every menu closed; a null adapter is passed through unwrapped.
		mOpenPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// Only a leftward release counts: dx must pass the slop and exceed the vertical
			// travel. With slop 16, down at (300,50) and up at (200,70), dx is -100 and |dy| is
			// 20, so the row under the down point opens.
			if (dx < -mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				int position = pointToPosition((int) mDownX, (int) mDownY);
				if (position != INVALID_POSITION) {
					// Feeding ListView a cancel in place of the up clears its pressed state and
					// keeps the gesture from being treated as a tap; the up itself is swallowed.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					openMenu(position);
					return true;
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu(int position) {
		// Without a creator nothing opens, since MenuRow.buildMenu calls it.
		if (mMenuCreator == null) {
			return;
		}
		mOpenPosition = position;
		updateOpenRows();
	}

	private void closeMenu() {
		mOpenPosition = INVALID_POSITION;
		updateOpenRows();
	}

	private void updateOpenRows() {
		// Only attached children are updated here; rows that are off screen are set when
		// MenuAdapter.getView binds them again.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof MenuRow) {
				MenuRow row = (MenuRow) child;
				row.showMenu(row.mPosition == mOpenPosition);
			}
		}
	}

	/** One list row: the adapter's own view, then the (hidden) menu buttons. */
	private class MenuRow extends LinearLayout {
		View mContent;
		LinearLayout mMenuView;
		SwipeMenu mMenu;
		/**
		 * Adapter position this row currently shows. It is set on every bind and read when a
		 * button is clicked.
		 */
		int mPosition;

		MenuRow(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
		}

		void setContent(View content) {
			// If the wrapped adapter hands back the same view, it stays in place; a different view
			// replaces the old content at index 0, ahead of the menu.
			if (content == mContent) {
				return;
			}
			if (mContent != null) {
				removeView(mContent);
			}
			mContent = content;
			ViewGroup.LayoutParams old = content.getLayoutParams();
			int height = old != null ? old.height : LayoutParams.WRAP_CONTENT;
			// Width 0 with weight 1 lets the content take whatever space the buttons leave,
			// keeping the content's own height or wrap by default.
			addView(content, 0, new LinearLayout.LayoutParams(0, height, 1));
		}

		void showMenu(boolean show) {
			// Buttons are built on the first show and afterwards only hidden or shown, so the
			// creator runs once per MenuRow.
			if (show && mMenuView == null) {
				buildMenu();
			}
			if (mMenuView != null) {
				mMenuView.setVisibility(show ? VISIBLE : GONE);
			}
		}

		private void buildMenu() {
			mMenu = new SwipeMenu();
			mMenuCreator.create(mMenu);
			mMenuView = new LinearLayout(getContext());
			mMenuView.setOrientation(HORIZONTAL);
			List<SwipeMenuItem> items = mMenu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(getContext());
				button.setText(item.getTitle());
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				button.setTextColor(item.getTitleColor());
				button.setGravity(Gravity.CENTER);
				if (item.getBackground() != null) {
					button.setBackgroundDrawable(item.getBackground());
				}
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at click time, before closeMenu runs, so a recycled
						// row reports the position it shows now.
						int position = mPosition;
						closeMenu();
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, mMenu, index);
						}
					}
				});
				int width = item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT;
				mMenuView.addView(button, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
			}
			addView(mMenuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** Hands every call to the app's adapter and wraps each row in a MenuRow. */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ListView recycles by the wrapped adapter's view type, so the reused row's old
			// content goes back to that adapter as its convertView.
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			View content = mAdapter.getView(position, row.mContent, parent);
			row.setContent(content);
			row.mPosition = position;
			// Rows that are rebound while scrolling get their open or closed state here.
			row.showMenu(position == mOpenPosition);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
