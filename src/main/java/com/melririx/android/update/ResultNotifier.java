/*
 * Runnable posted to the UI thread that passes the DownloadResult to the callback; DownloadDialog
 * posts it only when its callback is non-null.
 */
package com.melririx.android.update;

class ResultNotifier implements Runnable {
	
	private final DownloadCallback callback;
	private final DownloadResult result;
	final DownloadDialog owner;
	
	ResultNotifier(DownloadDialog d, DownloadCallback c, DownloadResult r) {
		owner = d;
		callback = c;
		result = r;
	}

	@Override
	public void run() {
		callback.onResult(result);
	}
}
