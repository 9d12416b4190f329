/*
 * Comment entry screen whose title comes from the "name" extra. The right title item returns the
 * typed text under "tcontent" with result code 0. A link opens a template picker, and the picked
 * text is copied into the box.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.rjwhtea.R;

/**
 * 输入评论界面
 */
public class TextCommenActivity extends BaseActivity implements OnClickListener{
	protected static final int TEXT_COMMEN_SUCCESS = 0;
	
	EditText inputet;
	private TextView choosetv;
	private String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_main);
		initView();
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getRightTV(this).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String s = inputet.getText().toString();
				// Empty text blocks the save with a toast; whitespace-only text passes this check.
				if(s!=null && !s.equals("")){
					Intent it = new Intent();
					it.putExtra("tcontent", s);
					setResult(TEXT_COMMEN_SUCCESS,it);
					finish();
				}else{
					showToast("评论内容不能为空");
				}
			}
		});
	}

	private void initView() {
		name = getIntent().getStringExtra("name");
		inputet = (EditText) findViewById(R.id.etM_comment);
		choosetv = (TextView) findViewById(R.id.tvM_choosetemp);
		choosetv.setOnClickListener(this);
		setTitle();
	}
	
	
	private void setTitle() {
		setTitleText(this, name, "返回", "保存", true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the picker fills the box; other codes, such as a back press,
		// leave the current text. An empty returned string is ignored too.
		if(resultCode == 2){
		 String s = data.getStringExtra("tcontent");
		 if(s!=null && !s.equals("")){
			 inputet.setText(s);
			 // Moves the cursor to the end so typing continues after the inserted template.
			 inputet.setSelection(s.length());
		 }
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tvM_choosetemp:
			startActivityForResult(new Intent(this, OaUseHelpSampleActivity.class), 1);
			break;
		}
		
	}
}
