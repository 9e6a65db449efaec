/*
 * Stores the state of the update-notice check box in AppPrefs each time it is toggled.
 */
package com.melririx.android.babosangjatv;

import android.widget.CompoundButton;

import com.melririx.android.configuration.AppPrefs;

/**
 * Saves the update-notice check box; MainActivity reads it before fetching notices.
 */
class UpdateNoticeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity settingsActivity;

	UpdateNoticeCheckedListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Written under the key show_update_notification_popup and committed at once on every
		// change.
		AppPrefs.INSTANCE.putBoolean("show_update_notification_popup", isChecked);
		AppPrefs.INSTANCE.commit();
	}
}
