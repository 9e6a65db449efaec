/*
 * Handles the Go button of a normal notice dialog: closes the dialog, marks the notice item
 * dismissed and starts the stored Intent from the manager's context. Unlike the Cancel path, it
 * does not move on to pending updates.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

/**
 * NoticeGoListener listens to the Go button of a normal system notice
 */
class NoticeGoListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	private final Intent intent;
	
	NoticeGoListener(UpdateManager manager, SequenceItem item, Intent intent) {
		this.manager = manager;
		this.item = item;
		this.intent = intent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		manager.markUpdateDismissed(item);
		manager.context.startActivity(intent);
		DebugLog.log("nrm.go");
	}
}
