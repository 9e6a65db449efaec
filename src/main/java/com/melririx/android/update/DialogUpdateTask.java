/*
 * Runnable that a download dialog posts to the UI thread after a successful download. When it
 * runs, it switches that dialog's progress message to the updating string.
 */
package com.melririx.android.update;

import android.content.Context;

import com.melririx.android.base.StringIds;

class DialogUpdateTask implements Runnable {
	
	private final Context context;
	final DownloadDialog owner;
	
	DialogUpdateTask(DownloadDialog d, Context c) {
		owner = d;
		context = c;
	}

	@Override
	public void run() {
		owner.dialog.setMessage(context.getString(StringIds.updating));
	}
}
