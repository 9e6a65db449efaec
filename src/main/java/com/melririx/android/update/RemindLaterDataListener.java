package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.Calendar;
import java.util.Date;

/**
 * RemindLaterDataListener listens to Remind Later button on a data download dialog
 */
class RemindLaterDataListener implements OnClickListener {
	final UpdateManager dialog;
	private final SequenceItem info;
	
	RemindLaterDataListener(UpdateManager dialog, SequenceItem info) {
		this.dialog = dialog;
		this.info = info;
	}
	
	public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
		Date date = Calendar.getInstance().getTime();
		long currentTime = date.getTime();
		PrefsStore.setSavedDataTime(dialog.context, currentTime);
		dialog.markUpdateDismissed(info);
		dialog.processPendingUpdates();
		DebugLog.log("upd.later");
	}	
}
