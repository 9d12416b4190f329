/*
 * Records voice while a dialog is shown; show must come first and stop after it. show sets up
 * MediaRecorder and notes the start time. If setup fails, the recorder is cleared but the dialog
 * still shows, so stop reports failure. stop closes the dialog, ends and releases the recorder,
 * and keeps the file only when recording succeeded and lasted at least MIN_LENGTH_MS.
 */
package com.belnerel.dingdong.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import com.sellero.rjwhtea.util.FileUtils;

import java.io.File;

/**
 * Press-and-hold recorder: show() starts recording an AMR file into the voice directory and shows
 * a small "recording" dialog; stop() ends it, closes the dialog and reports the file and its length
 * in whole seconds, or a failure when recording failed or lasted under one second.
 */
public class VoiceRecodrDialog {

	public interface SucessCallback {
		void onsucess(String path, long seconds);

		void onFaila();
	}

	private static final long MIN_LENGTH_MS = 1000;

	private final Activity mActivity;
	private final SucessCallback mCallback;
	private MediaRecorder mRecorder;
	private Dialog mDialog;
	private String mPath;
	private long mStartTime;

	public VoiceRecodrDialog(Activity activity, SucessCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	public void show() {
		mPath = FileUtils.getVoiceStorageDirectory() + System.currentTimeMillis() + ".amr";
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mPath);
			mRecorder.prepare();
			mRecorder.start();
			mStartTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			e.printStackTrace();
			// Releasing here leaves mRecorder null, which stop treats as a failed recording.
			mRecorder.release();
			mRecorder = null;
		}
		TextView message = new TextView(mActivity);
		message.setText("正在录音，松开结束");
		message.setGravity(Gravity.CENTER);
		int padding = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
		message.setPadding(padding, padding, padding, padding);
		mDialog = new Dialog(mActivity);
		// The dialog is not cancelable, so only stop closes it.
		mDialog.setCancelable(false);
		mDialog.setContentView(message);
		mDialog.show();
	}

	public void stop() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		if (mRecorder == null) {
			mCallback.onFaila();
			return;
		}
		// Measured before the recorder stops. For example, 2700 ms reports 2 seconds, while 900 ms
		// is a failure and the file is deleted.
		long length = SystemClock.elapsedRealtime() - mStartTime;
		boolean stopped = true;
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, and
			// that is treated as a failure.
			mRecorder.stop();
		} catch (RuntimeException e) {
			stopped = false;
		}
		mRecorder.release();
		mRecorder = null;
		if (!stopped || length < MIN_LENGTH_MS) {
			new File(mPath).delete();
			mCallback.onFaila();
		} else {
			mCallback.onsucess(mPath, length / 1000);
		}
	}
}
