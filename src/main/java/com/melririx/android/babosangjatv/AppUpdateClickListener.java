/*
 * Handles the confirm button of the app update dialog. It opens the app's market page, using
 * appMarketUrl from the loaded configuration, and starts that page through the owning settings
 * screen.
 */
package com.melririx.android.babosangjatv;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melririx.android.configuration.AppConfiguration;

/**
 * OK of the app update dialog: opens the app's market page.
 */
class AppUpdateClickListener implements DialogInterface.OnClickListener {
	/**
	 * Gives access to the settings activity, which is needed both as a Context and to start the
	 * market intent.
	 */
	final SettingsClickListener owner;

	AppUpdateClickListener(SettingsClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Ignores which button was pressed, so it behaves the same on any button it is attached to.
	 */
	public void onClick(DialogInterface dialog, int which) {
		owner.settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppConfiguration.Url.instance.appMarketUrl)));
	}
}
