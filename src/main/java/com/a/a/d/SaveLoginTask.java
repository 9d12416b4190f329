/*
 * Runs on an AsyncTask worker thread, off the UI thread, once execute is called with its string
 * arguments.
 */
package com.a.a.d;

import android.os.AsyncTask;

import com.belnerel.dingdong.client.bean.localbean.LocalAccountData;
import com.sellero.rjwhtea.MyApplication;

/**
 * Saves the last login (type, account, password) into MyApplication.db in the background.
 */
public class SaveLoginTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		LocalAccountData data = new LocalAccountData();
		// execute must get type, account and password in that order; fewer than three arguments
		// throws ArrayIndexOutOfBoundsException on the worker thread.
		data.setType(params[0]);
		data.setAccount(params[1]);
		data.setPassWord(params[2]);
		MyApplication.db.save(data);
		return null;
	}
}
