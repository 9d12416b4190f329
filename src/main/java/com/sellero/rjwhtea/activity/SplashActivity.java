/*
 * Shows the splash layout, then after a fixed 1.5-second delay moves to one of three screens and
 * finishes itself. onCreate reads and clears a stored first-launch flag, passing true as its
 * default. It then posts a delayed message whose code picks the path. For the non-first path, the
 * handler checks a stored login flag to choose between the main and login screens. onDestroy drops
 * pending messages so the delayed switch does not fire after this screen is gone.
 */
package com.sellero.rjwhtea.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.constant.LocalConstant;

/**
 * 应用程序的启动欢迎界面
 *
 */
public class SplashActivity extends BaseActivity{
	private boolean isFirstLoad;	//判断是否是第一次打开应用
	
	/** 延迟时间 **/
	private static final long WAITTIME = 1500;

	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		ctx = this;
		isFirstLoad = spUtil.getBoolPreferenceByParamName(ctx, "isFirstLoadApp", true);

		if(isFirstLoad) {
			// The flag is cleared before the delay, so later launches take the main path even if
			// this one is closed early.
			spUtil.setBoolPreference(ctx, "isFirstLoadApp", false);
			mHandler.sendEmptyMessageDelayed(LocalConstant.START_MODE_GUIDE, WAITTIME);
		}else{
			mHandler.sendEmptyMessageDelayed(LocalConstant.START_MODE_MAIN, WAITTIME);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	private Handler mHandler=new Handler(){
		
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case LocalConstant.START_MODE_MAIN:
                //是否已经登陆过，登陆过则直接进入，否则进入登陆界面
                Intent mainIt;
                boolean isLoginSuccess = spUtil.getBoolPreferenceByParamName(ap, "isAutoLogin_2");
                if(isLoginSuccess){
                    mainIt = new Intent(ctx, MainActivity.class);
                }else {
                    mainIt = new Intent(ctx, LoginActivity.class);
                }
                startActivity(mainIt);
                finish();
				break;
			case LocalConstant.START_MODE_GUIDE:
				Intent guideIt = new Intent(ctx, GuideActivity.class);
				startActivity(guideIt);
				finish();
				break;
			}
		};
	};
}
