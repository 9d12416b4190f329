/*
 * Shows the reminder settings screen: the title-bar back controls close it, and each change of the
 * single checkbox is sent straight to ApiRequest.doSetNotify with the new checked state.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.network.ApiRequest;

/**
 * @ClassName: NotifySettingActivity
 * @Description: 提醒设置 Activity
 */
public class NotifySettingActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_setting);
		setTitleText(this, "提醒设置", "返回", null, true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CheckBox cb = (CheckBox) findViewById(R.id.cb);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The checkbox starts in whatever state the layout gives it; this screen sends
				// each new value and does not read any reply.
				ApiRequest.doSetNotify(NotifySettingActivity.this, isChecked);
			}
		});
	}

}
