/*
 * Handles Remind Later on a software upgrade dialog: closes the dialog, records the current time
 * as the saved update time, marks the item dismissed and moves on to the next pending update.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.Calendar;
import java.util.Date;

/**
 * RemindLaterUpdateListener listens to Remind Later button on a software upgrade dialog
 */
class RemindLaterUpdateListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	
	RemindLaterUpdateListener(UpdateManager manager, SequenceItem item) {
		this.manager = manager;
		this.item = item;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Date date = Calendar.getInstance().getTime();
		long currentTime = date.getTime();
		// The time is stored as epoch milliseconds under saved_updatetime. UpdateInstallListener
		// sets it back to 0 when the user installs instead.
		PrefsStore.setSavedUpdateTime(manager.context, currentTime);
		manager.markUpdateDismissed(item);
		manager.processPendingUpdates();
		DebugLog.log("upd.later");
	}
}
