/*
 * When loading completes, saves the total and token of the data source's start update as the app
 * version and those of its resume update as the config version, skipping either one that is null.
 */
package com.melririx.android.babosangjatv;

import com.melririx.android.update.SequenceItem;
import com.melririx.android.update.SimpleCallback;
import com.melririx.android.update.UpdateManager;
import com.melririx.android.update.VersionInfoStore;

class ConfigLoadCallback implements SimpleCallback {
	final WelcomeActivity activity;
	
	private final UpdateManager dataSource;
	
	ConfigLoadCallback(WelcomeActivity activity_, UpdateManager dataSource_) {
		activity = activity_;

		dataSource = dataSource_;
	}

	public void onComplete() {
		SequenceItem si = dataSource.getStartUpdate();
		
		if (si != null) {
			VersionInfoStore.saveUpdatedAppVersion(si.getTotal(), si.getToken());
		}
		
		si = dataSource.getResumeUpdate();
		
		if (si != null) {
			VersionInfoStore.saveUpdatedConfigVersion(si.getTotal(), si.getToken());
		}
		
		return;
	}
}
