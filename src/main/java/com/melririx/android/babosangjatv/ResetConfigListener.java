/*
 * Reset button handler: clears the stored version through AppConfiguration and then finishes the
 * welcome activity; nothing else is reset here.
 */
package com.melririx.android.babosangjatv;

import android.content.Context;
import android.content.DialogInterface;

import com.melririx.android.configuration.AppConfiguration;

class ResetConfigListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	private final Context context;
	
	ResetConfigListener(WelcomeActivity activity_, Context context_) {
		activity = activity_;
		context = context_;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppConfiguration.clearVersion(context);
		
		activity.finish();
	}

}
