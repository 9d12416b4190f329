/*
 * Shows the fixed parent-school page: it sets the layout and title, and a tap on the title's left
 * text closes the screen.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.sellero.rjwhtea.R;

/**
 * 父母学堂
 */
public class ParentSchoolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_school);

		setTitleText(this, "父母学堂", "返回", null,false);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
