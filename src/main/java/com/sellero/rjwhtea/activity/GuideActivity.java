/*
 * Start screen whose single button opens LoginActivity and finishes this activity, so going back
 * from the login screen does not return here; the Back key simply finishes it.
 */
package com.sellero.rjwhtea.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.sellero.rjwhtea.R;

/**
 * 启动引导页
 * 
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private Context ctx = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Kept as the context for the Intent that starts the login screen.
        ctx = this;
        Button guideBtn = (Button)findViewById(R.id.start_ap_btn);
        guideBtn.setOnClickListener(GuideActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start_ap_btn:
            startActivity(new Intent(ctx,LoginActivity.class));
            finish();
            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Returning true consumes Back, so the default handling does not run after finish().
            finish();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
