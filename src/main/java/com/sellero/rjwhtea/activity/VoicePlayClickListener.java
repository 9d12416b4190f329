/*
 * Click handler that plays the voice path fixed at construction; showVoice binds it to the voice
 * box, and playback is shown on the activity's voice button.
 */
package com.sellero.rjwhtea.activity;

import android.view.View;

import com.belnerel.dingdong.client.util.AudioUtil;

//播放点击
 class  VoicePlayClickListener implements View.OnClickListener{
	private final String voicePath;
	final OaHomeHelpDetailsActivity activity;
	VoicePlayClickListener(OaHomeHelpDetailsActivity activity, String voicePath) {
		this.activity=activity;
		this.voicePath=voicePath;
	}
	@Override
	public void onClick(View v) {
		AudioUtil.playAudio(voicePath, activity.createHelpVoiceBtn);	
	}
}
