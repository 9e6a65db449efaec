/*
 * Handles the Cancel button of a normal notice dialog: closes the dialog, marks the notice item
 * dismissed, lets the manager go on with its pending updates and logs the click.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * NoticeCancelListener listens to the Cancel button of a normal system notice
 */
class NoticeCancelListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	
	NoticeCancelListener(UpdateManager manager, SequenceItem item) {
		this.manager = manager;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		manager.markUpdateDismissed(item);
		manager.processPendingUpdates();
		DebugLog.log("nrm.cancel");
	}
}
