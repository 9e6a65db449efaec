/*
 * Handles the Go button of an event notice dialog: closes the dialog, marks the notice item
 * dismissed and starts the stored Intent from the manager's context. Unlike the Cancel path, it
 * does not ask the manager to process pending updates.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

/**
 * EventGoListener listens to the Go button of an event notice
 */
class EventGoListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	private final Intent intent;
	
	EventGoListener(UpdateManager manager, SequenceItem item, Intent intent) {
		this.manager = manager;
		this.item = item;
		this.intent = intent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		manager.markUpdateDismissed(item);
		manager.context.startActivity(intent);
		DebugLog.log("evt.go");
	}
}
