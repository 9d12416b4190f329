/*
 * Resolves where a voice attachment lives and hands it to AudioUtil together with its play icon.
 */
package com.belnerel.dingdong.client.util;

import android.widget.ImageView;

import com.belnerel.dingdong.client.constant.LocalConstant;

public class PublicUtil {

	/**
	 * Plays a voice attachment. A relative server path gets the file host in front; an http URL or
	 * a local absolute path is played as it is.
	 */
	public static void playVoice(ImageView playsign, String voicePath) {
		// A null path returns here and leaves any clip that is playing untouched.
		if (voicePath == null) {
			return;
		}
		String path = voicePath;
		if (!voicePath.startsWith("http://") && !voicePath.startsWith("https://") && !voicePath.startsWith("/")) {
			path = LocalConstant.IMG_URL_HEAD + voicePath;
		}
		AudioUtil.playAudio(path, playsign);
	}
}
