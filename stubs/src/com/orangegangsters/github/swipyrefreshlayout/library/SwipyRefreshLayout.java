// Stand-in for SwipyRefreshLayout (github.com/orangegangsters/SwipyRefreshLayout), with the doPullRefreshing(long)
// the app's copy had: a layout around one list that reports a pull past the top or bottom edge as a refresh.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipyRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(SwipyRefreshLayoutDirection direction);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int touchSlop;
	private final float pullDistance;
	private OnRefreshListener listener;
	private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
	private boolean refreshing;
	private float downY;
	private SwipyRefreshLayoutDirection pulling;

	public SwipyRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = 64 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setDirection(SwipyRefreshLayoutDirection direction) {
		this.direction = direction;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void doPullRefreshing(long delayMillis) {
		refreshing = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
				}
			}
		}, delayMillis);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return isEnabled() && !refreshing && listener != null;
	}

	private void track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling == null) {
				pulling = pullDirection(ev.getY() - downY);
			}
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (pulling == SwipyRefreshLayoutDirection.TOP && dy >= pullDistance
					|| pulling == SwipyRefreshLayoutDirection.BOTTOM && -dy >= pullDistance) {
				refreshing = true;
				listener.onRefresh(pulling);
			}
			pulling = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = null;
			break;
		}
	}

	private SwipyRefreshLayoutDirection pullDirection(float dy) {
		View child = getChildAt(0);
		if (!isEnabled() || refreshing || listener == null || child == null) {
			return null;
		}
		if (dy > touchSlop && direction != SwipyRefreshLayoutDirection.BOTTOM && !child.canScrollVertically(-1)) {
			return SwipyRefreshLayoutDirection.TOP;
		}
		if (dy < -touchSlop && direction != SwipyRefreshLayoutDirection.TOP && !child.canScrollVertically(1)) {
			return SwipyRefreshLayoutDirection.BOTTOM;
		}
		return null;
	}
}
