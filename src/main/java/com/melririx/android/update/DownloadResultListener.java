/*
 * Listener for the start of a download and for its final DownloadResult.
 */
package com.melririx.android.update;

public interface DownloadResultListener {

	void onDownloadResult(DownloadResult result);

	void onDownloadStart();
}
