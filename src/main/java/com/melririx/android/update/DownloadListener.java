/*
 * Start and finish notices for a download. The finish notice carries the success flag and the
 * saved file, which may be null.
 */
package com.melririx.android.update;

import java.io.File;

public interface DownloadListener {
	void onStart();
	void onFinish(boolean succeeded, File output);
}
