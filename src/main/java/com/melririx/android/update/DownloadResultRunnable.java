/*
 * Carries one download result from DownloadDialogCallback so it can be posted to the UI thread;
 * run only forwards the stored result to the listener.
 */
package com.melririx.android.update;

/**
 * Delivers a download result to its listener
 */
class DownloadResultRunnable implements Runnable {
	final DownloadDialogCallback owner;
	private final DownloadResultListener listener;
	private final DownloadResult result;
	
	DownloadResultRunnable(DownloadDialogCallback owner,
			DownloadResultListener listener,
			DownloadResult result) {
		this.owner = owner;
		this.listener = listener;
		this.result = result;
	}

	public void run() {
		this.listener.onDownloadResult(this.result);
	}
}
