/*
 * Shows the about screen: it loads the layout, sets up a title bar whose left item closes the
 * screen, and fills the version label from SystemUtils.getVersionName. It also routes taps on the
 * help and feedback rows to their own activities. onCreate must call setContentView before
 * initTitle and initView, because both look up views in that layout.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.d.SystemUtils;
import com.sellero.rjwhtea.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initTitle();
		initView();
	}

	private void initView() {
		LinearLayout use_help = (LinearLayout)findViewById(R.id.use_help);
		LinearLayout feed_back = (LinearLayout)findViewById(R.id.feed_back);
		TextView version = (TextView)findViewById(R.id.version);
		use_help.setOnClickListener(this);
		feed_back.setOnClickListener(this);
		version.setText(SystemUtils.getVersionName(this));    
	}
	
	private void initTitle(){
		setTitleText(AboutUsActivity.this, "关于我们", "返回", null, true);
		setLeftClose(AboutUsActivity.this);
		getLeftTV(AboutUsActivity.this).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Any view id other than the two rows falls to the default branch and does nothing.
		switch (v.getId()) {
		case R.id.use_help:
			 Intent use_help_Intent = new Intent(this, UseHelpActivity.class);
			 startActivity(use_help_Intent);
			break;
		case R.id.feed_back:
			Intent feedback_Intent = new Intent(this, FeedBackActivity.class);
			startActivity(feedback_Intent);
			break;
		default:
			break;
		}
	}
}
