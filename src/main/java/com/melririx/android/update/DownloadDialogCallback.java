/*
 * Bridges download progress events to a progress dialog and an optional result listener. onStart
 * notifies the listener and opens the dialog; onFinish closes it and turns the success flag into a
 * DownloadResult. That result reaches the listener on the UI thread through a
 * DownloadResultRunnable.
 */
package com.melririx.android.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.melririx.android.base.StringIds;

import java.io.File;

/**
 * A convenient class that listens the progress of download callback and
 * take action accordingly
 */
class DownloadDialogCallback implements DownloadListener {
	private final Context context;
	private ProgressDialog progressDialog;
	private final DownloadResultListener listener;
	
	DownloadDialogCallback(DownloadResultListener listener, Context context) {
		super();
		this.listener = listener;
		this.context = context;
	}

	public void onStart() {
		if(this.listener != null) {
			this.listener.onDownloadStart();
		}
		this.progressDialog = ProgressDialog.show(this.context,		// context
				this.context.getString(StringIds.wait),	// title
				this.context.getString(StringIds.downloading)); // message
	}

	public void onFinish(boolean succeed, File file) {
		// Assumes onStart ran first; otherwise progressDialog is still null here.
		this.progressDialog.dismiss();
		DownloadResult result = (succeed) ?
				DownloadResult.SUCCEEDED : DownloadResult.FAILED_DOWNLOAD_ERROR;
		// When a listener is set, the context must be an Activity, or the cast below fails.
		if(this.listener != null) {
			((Activity)this.context).runOnUiThread(new DownloadResultRunnable(this, this.listener, result));
		}
	}

}
