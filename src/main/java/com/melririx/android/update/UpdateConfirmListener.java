/*
 * Starts a data download when the user confirms. It resets the saved data time, marks the item
 * dismissed, sets the static mandatory flag, lets the manager go on with its pending updates and
 * then downloads.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * UpdateConfirmListener listens to the confirm button of a data download dialog.
 */
class UpdateConfirmListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;

	
	UpdateConfirmListener(UpdateManager manager, SequenceItem item) {
		this.manager = manager;
		this.item = item;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		PrefsStore.setSavedDataTime(manager.context, 0);
		manager.markUpdateDismissed(item);
		// The description holds the notice's required element. Only the exact string "Y" makes the
		// update mandatory; null, "N", "y" or any other value leave it optional.
		if(item.getDescription() != null) { // check for mandatory (Y) or optional (N)
			String mand = item.getDescription();
			if("Y".equals(mand)) {
				UpdateManager.mandatoryUpdate = true;
			} else {
				UpdateManager.mandatoryUpdate = false;
			} 
		} else {
			UpdateManager.mandatoryUpdate = false;
		}
		manager.processPendingUpdates();
		// The URL is the thumbnail field, which the notice parser fills from the linkURL element.
		UpdateDownloader.downloadData(manager.context, manager.tracker, item.getThumbnail());
		if(UpdateManager.mandatoryUpdate) {
			DebugLog.log("upd.mandatory");
		} else {
			DebugLog.log("upd.update");
		}
	}

}
