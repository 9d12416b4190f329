/*
 * Click handler that finishes the given detail activity; the title's left button uses it to close
 * the screen.
 */
package com.sellero.rjwhtea.activity;

import android.view.View;

//返回
class CloseClickListener implements View.OnClickListener{
	final OaHomeHelpDetailsActivity activity;
	CloseClickListener(OaHomeHelpDetailsActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
