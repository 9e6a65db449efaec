/*
 * Handles Remind Later on a data download dialog: closes the dialog, records the current time as
 * the saved data time, marks the item dismissed and moves on to the next pending update.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.Calendar;
import java.util.Date;

/**
 * RemindLaterDataListener listens to Remind Later button on a data download dialog
 */
class RemindLaterDataListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	
	RemindLaterDataListener(UpdateManager manager, SequenceItem item) {
		this.manager = manager;
		this.item = item;
	}
	
	public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
		Date date = Calendar.getInstance().getTime();
		long currentTime = date.getTime();
		// The time is stored as epoch milliseconds under saved_data_updatetime.
		// UpdateConfirmListener sets this same value to 0 when the user confirms instead.
		PrefsStore.setSavedDataTime(manager.context, currentTime);
		manager.markUpdateDismissed(item);
		manager.processPendingUpdates();
		DebugLog.log("upd.later");
	}	
}
