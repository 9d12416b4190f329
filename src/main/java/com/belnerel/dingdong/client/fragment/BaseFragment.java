/*
 * Shared base for fragments that need a load dialog, created on first use, reused afterwards and
 * dismissed when the fragment is destroyed.
 */
package com.belnerel.dingdong.client.fragment;

import android.support.v4.app.Fragment;

import com.sellero.rjwhtea.util.MyProgressDialog;

public class BaseFragment extends Fragment {

	private MyProgressDialog loadDialog;

	public void showLoadDialog() {
		// Returns silently when detached or the activity is finishing, so no dialog is shown on a
		// window that is going away.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (loadDialog == null) {
			loadDialog = new MyProgressDialog(getActivity(), "加载中...");
		}
		loadDialog.show();
	}

	public void dismissLoadDialog() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		dismissLoadDialog();
		super.onDestroy();
	}
}
