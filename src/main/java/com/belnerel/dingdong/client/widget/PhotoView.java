/*
 * Records where each touch went down and, on a click, reports that point as fractions of the
 * view's size.
 */
package com.belnerel.dingdong.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that reports a tap on the photo to an OnPhotoTapListener.
 */
public class PhotoView extends ImageView {

	private float downX;
	private float downY;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stored on every down event so the click handler, which receives no coordinates, can
			// use it.
			downX = event.getX();
			downY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
		if (listener == null) {
			setOnClickListener(null);
			return;
		}
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, a tap at x 150 in a view 300 px wide gives 0.5; a view of zero size
				// reports 0.
				float x = getWidth() > 0 ? downX / getWidth() : 0;
				float y = getHeight() > 0 ? downY / getHeight() : 0;
				listener.onPhotoTap(v, x, y);
			}
		});
	}
}
