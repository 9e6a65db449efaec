package com.melririx.android.babosangjatv;

import android.content.DialogInterface;

import com.melririx.android.configuration.AppConfiguration;
import com.melririx.android.update.UpdateDownloader;

/**
 * OK of the data update dialog: downloads the config; SettingsActivity reloads it and reports.
 */
class DataUpdateClickListener implements DialogInterface.OnClickListener {
	final SettingsClickListener owner;

	DataUpdateClickListener(SettingsClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		UpdateDownloader.downloadConfig(owner.settingsActivity.context, owner.settingsActivity,
				AppConfiguration.Url.instance.configDownloadUrl);
	}
}
