/*
 * Quit button handler: clears the stored version through AppConfiguration, then calls onTerminate
 * on the activity's Application object directly.
 */
package com.melririx.android.babosangjatv;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.melririx.android.configuration.AppConfiguration;

class QuitDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;
	
	private final Context context;
	
	QuitDialogListener(Activity activity_, Context context_) {
		activity = activity_;
		
		context = context_;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		AppConfiguration.clearVersion(context);
		
		activity.getApplication().onTerminate();
	}
}
