/*
 * Personal settings screen whose left title item closes it and whose two rows each open a separate
 * screen. The activity is the click listener for both rows, and onClick dispatches on the clicked
 * view's id.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.sellero.rjwhtea.R;

/**
 * Note: 个人设置界面
 */

public class SystemSettingActivity extends BaseActivity implements OnClickListener {

    private void initView(){
        LinearLayout modifyPwdLL = (LinearLayout) findViewById(R.id.llM_modify_pwd);
        LinearLayout notifySettingLL = (LinearLayout) findViewById(R.id.llM_setting_msg);

        // Both rows share this listener, so a new row needs its id added as a case in onClick or
        // clicks on it do nothing.
        modifyPwdLL.setOnClickListener(this);
        notifySettingLL.setOnClickListener(this);

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting_main);
		
		setTitleText(this, "个人设置", "返回", null, true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

        initView();

	}

    @Override
    public void onClick(View v) {
        Intent it;
        // Ids without a case fall through with no action.
        switch (v.getId()){
            case R.id.llM_modify_pwd:
                it = new Intent(this, ModifyPwdActivity.class);
                startActivity(it);
                break;
            case R.id.llM_setting_msg:
                it = new Intent(this, NotifySettingActivity.class);
                startActivity(it);
                break;
        }
    }
}
