package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * NoticeOkListener listens to the OK button of a system notice
 */
class NoticeOkListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	
	NoticeOkListener(UpdateManager manager, SequenceItem item) {
		this.manager = manager;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		manager.markUpdateDismissed(item);
		manager.processPendingUpdates();
		if(item.getPage() == 3) { // type 3 is an event notice
			DebugLog.log("evt.ok");
		} else {
			DebugLog.log("nrm.ok");
		}
	}
}
