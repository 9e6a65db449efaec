/*
 * Hooks for a dialog-driven download: a start notice, the final result, and file handling that
 * decides success.
 */
package com.melririx.android.update;

import android.content.Context;

import java.io.File;

public interface DownloadCallback {
	void onUpdateStart();
	void onResult(DownloadResult result);
	boolean handleFile(Context context, File output);
}
