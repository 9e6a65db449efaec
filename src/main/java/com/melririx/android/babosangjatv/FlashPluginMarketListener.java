/*
 * Dialog button handler that opens a store listing through a market URI view intent and then
 * finishes the welcome activity.
 */
package com.melririx.android.babosangjatv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FlashPluginMarketListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	
	FlashPluginMarketListener(WelcomeActivity activity_) {
		activity = activity_;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		intent.setData(Uri.parse("market://details?id=air.com.example.android.sampletv.flashplugin"));
		
		// If no app handles market URIs, the error is ignored and finish still runs.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// Never Mind!
		}
		
		activity.finish();
	}
}
