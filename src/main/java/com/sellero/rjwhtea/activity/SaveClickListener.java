/*
 * Save handler for the detail screen. It reads the five star bars as whole numbers and refuses to
 * save while any of them is 0. It then uploads the voice comment when a voice path is set, and
 * otherwise submits the text, which must not be empty.
 */
package com.sellero.rjwhtea.activity;

import android.text.TextUtils;
import android.view.View;

//保存
 class SaveClickListener implements View.OnClickListener{
	final OaHomeHelpDetailsActivity activity;
	SaveClickListener(OaHomeHelpDetailsActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		String jkxj=String.valueOf((int)activity.healthRb.getRating());
		String yyxj=String.valueOf((int)activity.langugeRb.getRating());
		String kxxj=String.valueOf((int)activity.sinceRb.getRating());
		String shxj=String.valueOf((int)activity.socityRb.getRating());
		String yssj=String.valueOf((int)activity.artRb.getRating());
		String commentText=activity.commentTv.getText().toString();
		// A half-star rating of 0.5 truncates to "0" and also blocks saving.
		if(jkxj.equals("0") || yyxj.equals("0") || kxxj.equals("0") || shxj.equals("0") || yssj.equals("0")){
			activity.showToast("没有评论完,请继续！！！");
			return;
		}
		if(!TextUtils.isEmpty(activity.voicePath) && activity.voicePath!=null){
			activity.boostUploadVoice(jkxj,yyxj,kxxj,shxj,yssj);
		}else {
			if (commentText!= null&&!(commentText.isEmpty())) {
				activity.doSendStudentRateContext();
			} else {
				activity.showToast("评语还没有内容，请继续！！！");
			}
		}
	}
}
