/*
 * Shows one mailbox message passed in the intent's "msg" extra: its sender, time and content, plus
 * the reply and its label only when the reply flag equals "1".
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.EmailMsg;

/**
 * 信箱详情
 *
 */
public class EmailDetialActivity extends BaseActivity {

	private EmailMsg msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_msg_layout);
		setTitleText(this, "信箱详情", "返回", null, true);
		setLeftClose(this);
		getLeftTV(this).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must be set before initView, which reads every displayed field from it.
		msg = (EmailMsg)getIntent().getSerializableExtra("msg");
		initView();
	}

	private void initView(){
		TextView tvSender = (TextView)findViewById(R.id.email_msg_sender);
		TextView tvTime = (TextView)findViewById(R.id.email_msg_time);
		TextView tvContent = (TextView)findViewById(R.id.email_msg_content);
		
		TextView tvReplyLabel = (TextView)findViewById(R.id.reply_label);
		TextView tvReply = (TextView)findViewById(R.id.email_msg_reply);
		
		tvTime.setText(msg.getFbsj());
		tvContent.setText(msg.getLynr());
		tvSender.setText(msg.getFbr());
		// Any other flag value, null included, hides both the reply label and the reply text.
		if("1".equals(msg.getSfhf())){
			tvReplyLabel.setVisibility(View.VISIBLE);
			tvReply.setVisibility(View.VISIBLE);
			tvReply.setText(msg.getHfnr());
		} else {
			tvReplyLabel.setVisibility(View.GONE);
			tvReply.setVisibility(View.GONE);
		}
	}

}
