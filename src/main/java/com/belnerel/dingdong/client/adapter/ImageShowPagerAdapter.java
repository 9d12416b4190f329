/*
 * Shows a full-screen, swipeable gallery of images, one pager page for each URL in the list given
 * to the constructor. Each page is inflated on demand, added to the pager container, and returned
 * as its own key, so isViewFromObject compares by identity and destroyItem removes that same view.
 * While a page loads, its spinner is visible; it is hidden again on success or failure, and a
 * failure also shows a toast. Tapping the photo finishes the host activity. The activity passed in
 * is used for the inflater, the toasts and that tap.
 */
package com.belnerel.dingdong.client.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.widget.PhotoView;

import java.util.List;

public class ImageShowPagerAdapter extends PagerAdapter {
			private List<String> images;
			private LayoutInflater inflater;
			/**
			 * Static, so every adapter instance shares one set of options: a loading placeholder,
			 * a separate failure image, and both memory and disk caching, so pages that are
			 * destroyed and rebuilt can reload from cache.
			 */
			private static DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_default_center_image_download)
				.showImageOnFail(R.drawable.bg_default_center_image)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
			Activity activity;
			private ImageLoader imageLoader = ImageLoader.getInstance();
			
			public ImageShowPagerAdapter(List<String> images,Activity activity) {
				this.images = images;
				inflater = LayoutInflater.from(activity);
				this.activity = activity;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object instantiateItem(ViewGroup view, int position) {
				View imageLayout = inflater.inflate(R.layout.item_pager_image, null);
				PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
				final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

				String imageUrl=images.get(position);
				// Only the first path segment change matters. For example, "…/tp/a.jpg" is
				// requested as "…/mp/a.jpg". A URL without "/tp/" is loaded unchanged.
				String imagePath = imageUrl.replace("/tp/", "/mp/");//地址要使用大图地址
				// The listener captures the page's own spinner, so each page's loading indicator
				// follows only its own request.
				imageLoader.displayImage(imagePath, imageView, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						String message = null;
						switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "系统错误！";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
						}
						// Failure types not listed in the switch leave the message null.
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
				// Any tap on the image closes the viewer by finishing the activity.
				imageView.setOnPhotoTapListener(new com.belnerel.dingdong.client.widget.PhotoViewAttacher.OnPhotoTapListener() {
					
					@Override
					public void onPhotoTap(View tappedView, float x, float y) {
						activity.finish();
						
					}
				});

				// The inflated layout is added to the container here and also returned as the page
				// key; destroyItem relies on that key being the view.
				view.addView(imageLayout);
				return imageLayout;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Works only because instantiateItem returns the page view itself as its key.
				return view == object;
			}
			

}
