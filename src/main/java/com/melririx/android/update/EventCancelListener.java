/*
 * Handles the Cancel button of an event notice dialog: closes the dialog, marks the notice item
 * dismissed through UpdateManager, lets the manager go on with its pending updates and logs the
 * click.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * EventCancelListener listens to the Cancel button of a special event notice
 */
class EventCancelListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	
	EventCancelListener(UpdateManager manager, SequenceItem item) {
		this.manager = manager;
		this.item = item;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		manager.markUpdateDismissed(item);
		manager.processPendingUpdates();
		DebugLog.log("evt.cancel");
	}
}
