/*
 * Keeps one MediaPlayer, and the path and icon it is playing, in static fields, so every screen
 * shares playback and starting one clip ends another. playAudio resets the player, sets the new
 * source and prepares it asynchronously. Once prepared, the listeners start the clip and its
 * animation. On completion or error they call stopCurrentAudioPlaying, which clears the shared
 * state.
 */
package com.belnerel.dingdong.client.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * One shared MediaPlayer for voice clips. The path is a local file or an http URL. Playing the
 * path that is already playing stops it instead. While a clip plays, the icon's AnimationDrawable
 * (its image or its background) runs.
 */
public class AudioUtil {

	private static MediaPlayer mediaPlayer;
	private static String currentPath;
	private static ImageView currentIcon;

	public static void playAudio(String path, ImageView icon) {
		// Read before stopping, because stopCurrentAudioPlaying clears currentPath; a second tap
		// on the same clip therefore only stops it.
		boolean samePath = path != null && path.equals(currentPath);
		stopCurrentAudioPlaying();
		if (samePath || path == null) {
			return;
		}
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		currentPath = path;
		currentIcon = icon;
		try {
			// reset in stopCurrentAudioPlaying returns the player to its idle state, which
			// setDataSource requires.
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					setIconAnimation(currentIcon, true);
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopCurrentAudioPlaying();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					stopCurrentAudioPlaying();
					// Returning true marks the error as handled, so the completion listener is not
					// also called.
					return true;
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			stopCurrentAudioPlaying();
		}
	}

	public static void stopCurrentAudioPlaying() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		setIconAnimation(currentIcon, false);
		currentPath = null;
		currentIcon = null;
	}

	private static void setIconAnimation(ImageView icon, boolean run) {
		if (icon == null) {
			return;
		}
		Drawable drawable = icon.getDrawable();
		if (!(drawable instanceof AnimationDrawable)) {
			drawable = icon.getBackground();
		}
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animation = (AnimationDrawable) drawable;
			if (run) {
				animation.start();
			} else {
				animation.stop();
				// Shows the first frame again so a stopped icon looks at rest.
				animation.selectDrawable(0);
			}
		}
	}
}
