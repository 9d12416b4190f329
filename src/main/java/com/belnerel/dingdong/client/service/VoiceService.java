/*
 * Started-only service that streams a voice clip through AudioUtil with no icon to animate.
 */
package com.belnerel.dingdong.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belnerel.dingdong.client.util.AudioUtil;

/**
 * Plays a chat voice clip. Action "download" with the clip's URL in the VoiceUrl extra: the shared
 * player streams it from the URL.
 */
public class VoiceService extends Service {

	public static final String VoiceUrl = "VoiceUrl";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound, only started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "download".equals(intent.getAction())) {
			String url = intent.getStringExtra(VoiceUrl);
			if (url != null) {
				AudioUtil.playAudio(url, null);
			}
		}
		// The service is not restarted after being killed, so an interrupted clip is not replayed.
		return START_NOT_STICKY;
	}
}
