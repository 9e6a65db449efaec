/*
 * Runnable that SimpleDownloadDialog posts to the UI thread after a successful download. It sets
 * that dialog's progress message to the updating string.
 */
package com.melririx.android.update;

import android.content.Context;

import com.melririx.android.base.StringIds;

class SimpleDialogUpdateTask implements Runnable {
	
	private final Context context;
	final SimpleDownloadDialog owner;
	
	SimpleDialogUpdateTask(SimpleDownloadDialog d, Context c) {
		owner = d;
		context = c;
	}

	@Override
	public void run() {
		owner.dialog.setMessage(context.getString(StringIds.updating));
	}
}
