/*
 * Dialog button handler that finishes the welcome activity and does nothing else.
 */
package com.melririx.android.babosangjatv;

import android.content.DialogInterface;

class WelcomeDismissListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeDismissListener(WelcomeActivity activity_) {
		activity = activity_;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
