/*
 * Holds the tap callback interface that PhotoView uses to report taps.
 */
package com.belnerel.dingdong.client.widget;

import android.view.View;

public class PhotoViewAttacher {

	public interface OnPhotoTapListener {
		/**
		 * x and y are the tap position as fractions (0 to 1) of the view's width and height.
		 */
		void onPhotoTap(View view, float x, float y);
	}
}
