/*
 * Shows the images passed in the "list" extra in a swipeable pager, opening at the "position"
 * extra, with a title of the form current/total. The title is rewritten as the user scrolls
 * between pages, and the ImageLoader memory cache is cleared when the screen is destroyed.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.ImageShowPagerAdapter;
import com.belnerel.dingdong.client.widget.HackyViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ImageListBrowseActivity extends BaseActivity {

	private HackyViewPager pager;
	private SimpleDateFormat fmt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list_browse_layout);
		fmt = new SimpleDateFormat("yyyyMMddHHmmss");
		// The extra must be present, because its size gives the total shown in the title.
		final ArrayList data = (ArrayList) getIntent().getSerializableExtra("list");
		int position = getIntent().getIntExtra("position", 0);
		RelativeLayout relayt = (RelativeLayout) findViewById(R.id.img_file_title);
		relayt.setVisibility(View.GONE);
		
		pager = (HackyViewPager) findViewById(R.id.img_browse_pager);
		pager.setAdapter(new ImageShowPagerAdapter(data, this));
		pager.setCurrentItem(position);
		// Converts the zero-based position to a one-based count; position 0 in a list of 5 shows
		// 1/5.
		setTitleText(this, (position + 1) + "/" + data.size(), "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Uses the index passed to onPageScrolled; after settling on the third of 5 pages,
				// the title reads 3/5.
				setTitleText(ImageListBrowseActivity.this, (arg0 + 1) + "/" + data.size(), "返回", null, true);
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the bitmaps ImageLoader holds in memory once the browser closes.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
}
