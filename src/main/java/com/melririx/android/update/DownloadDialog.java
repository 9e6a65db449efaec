/*
 * Wraps a DownloadCallback as a DownloadListener and shows a progress dialog. onStart must come
 * before onFinish, because onStart creates the dialog that onFinish dismisses. The context must be
 * an Activity, since results are posted to its UI thread.
 */
package com.melririx.android.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.melririx.android.base.StringIds;

import java.io.File;

class DownloadDialog implements DownloadListener {

	private final Context context;
	private final DownloadCallback callback;
	ProgressDialog dialog;

	DownloadDialog(DownloadCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onStart() {
		if (callback != null) {
			callback.onUpdateStart();
		}
		// Shows a modal progress dialog with the wait title and the downloading message.
		dialog = ProgressDialog.show(context, context.getString(StringIds.wait), context.getString(StringIds.downloading));
	}

	@Override
	public void onFinish(boolean succeeded, File output) {
		DownloadResult result;
		if (succeeded) {
			((Activity) context).runOnUiThread(new DialogUpdateTask(this, context));
			// With no callback, a saved file counts as handled and the result is SUCCEEDED.
			boolean handled = true;
			if (callback != null) {
				handled = callback.handleFile(context, output);
			}
			// Mapping: saved and handled gives SUCCEEDED, saved but rejected by handleFile gives
			// FAILED_INTERNAL_ERROR, not saved gives FAILED_DOWNLOAD_ERROR.
			if (handled) {
				result = DownloadResult.SUCCEEDED;
			} else {
				result = DownloadResult.FAILED_INTERNAL_ERROR;
			}
		} else {
			result = DownloadResult.FAILED_DOWNLOAD_ERROR;
		}
		dialog.dismiss();
		if (callback != null) {
			((Activity) context).runOnUiThread(new ResultNotifier(this, callback, result));
		}
	}
}
