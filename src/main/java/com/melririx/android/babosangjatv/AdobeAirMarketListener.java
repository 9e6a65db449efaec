/*
 * Dialog button handler that opens a store listing through a market URI view intent, then finishes
 * the welcome activity whatever the outcome.
 */
package com.melririx.android.babosangjatv;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AdobeAirMarketListener implements DialogInterface.OnClickListener {
	final WelcomeActivity activity;
	
	AdobeAirMarketListener(WelcomeActivity activity_) {
		activity = activity_;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		
		intent.setData(Uri.parse("market://details?id=com.adobe.air"));
		
		// If no app handles market URIs, the error is only logged and finish still runs.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
		
		activity.finish();
	}
}
