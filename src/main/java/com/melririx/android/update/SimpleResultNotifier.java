/*
 * Runnable posted to the UI thread that passes the DownloadResult to a SimpleDownloadCallback;
 * SimpleDownloadDialog posts it only when the callback is non-null.
 */
package com.melririx.android.update;

class SimpleResultNotifier implements Runnable {
	
	private final SimpleDownloadCallback callback;
	private final DownloadResult result;
	final SimpleDownloadDialog owner;
	
	SimpleResultNotifier(SimpleDownloadDialog d, SimpleDownloadCallback c, DownloadResult r) {
		owner = d;
		callback = c;
		result = r;
	}

	@Override
	public void run() {
		callback.onResult(result);
	}
}
