/*
 * Outcome of a download: saved and handled, saved but not handled, or not downloaded.
 */
package com.melririx.android.update;

public enum DownloadResult {
	
	SUCCEEDED,
	FAILED_INTERNAL_ERROR,
	FAILED_DOWNLOAD_ERROR
}
