/*
 * Edits the profile text passed in the "profile" extra. initView puts it in the field with the
 * cursor at its end. Save puts the field's text back under the same key in the launching intent
 * and returns RESULT_OK; back returns RESULT_CANCELED with no data.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.sellero.rjwhtea.R;

/**
 * 个人简介
 */
public class PersonDataProfileActivity extends BaseActivity {
	
	EditText profileET;

	private void initTitle() {
		setTitleText(this, "个人简介", "返回", "保存",true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		getRightTV(this).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 保存自我简介
				String profile = profileET.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putString("profile", profile);
				setResult(RESULT_OK, getIntent().putExtras(bundle));
				finish();
			}
		});
	}

	private void initView(){
		profileET = (EditText) findViewById(R.id.person_data_profile_et);
		// The starter must pass a non-null "profile" extra, since its length places the cursor.
		String profile = getIntent().getExtras().getString("profile");
		profileET.setText(profile);
		profileET.setSelection(profile.length());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_data_profile);

		initTitle();
		initView();
	}
}
