/*
 * Handles Install on a software upgrade dialog. It resets the saved update time, marks the item
 * dismissed and sets UpdateManager.startDialogPendingFlag from the required field. It then lets
 * the manager go on with its pending updates, and finally either downloads the package through
 * UpdateDownloader or opens the link with an ACTION_VIEW intent.
 */
package com.melririx.android.update;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

/**
 * UpdateInstallListener listens to Install button of a software upgrade dialog
 */
class UpdateInstallListener implements OnClickListener {
	final UpdateManager manager;
	private final SequenceItem item;
	/**
	 * When true, the package is fetched with UpdateDownloader.downloadUpdate and reported to
	 * manager.processor; when false, the URL is handed to whatever app handles ACTION_VIEW.
	 */
	private final boolean useDownloader;

	
	UpdateInstallListener(UpdateManager manager, SequenceItem item,
			boolean useDownloader) {
		this.manager = manager;
		this.item = item;
		this.useDownloader = useDownloader;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		PrefsStore.setSavedUpdateTime(manager.context, 0);
		manager.markUpdateDismissed(item);
		if(item.getDescription() != null) { // check for mandatory (Y) or optional (N)
			String mand = item.getDescription();
			// This is an exact, case-sensitive match: "y" or null counts as optional.
			if("Y".equals(mand)) {
				UpdateManager.startDialogPendingFlag = true;
			} else {
				UpdateManager.startDialogPendingFlag = false;
			} 
		} else {
			UpdateManager.startDialogPendingFlag = false;
		}
		manager.processPendingUpdates();
		if(useDownloader) {
			UpdateDownloader.downloadUpdate(manager.context, manager.processor, item.getThumbnail());
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(item.getThumbnail()));
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when manager.context is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			manager.context.startActivity(intent);
		}
		if(UpdateManager.startDialogPendingFlag) {
			DebugLog.log("upd.mandatory");
		} else {
			DebugLog.log("upd.update");
		}
	}
}
