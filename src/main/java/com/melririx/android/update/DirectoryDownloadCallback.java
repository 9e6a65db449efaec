/*
 * Handles the outcome of one HTTP GET on the sender's worker thread. A successful body is saved
 * under the URL's last path segment in a public external-storage directory of the given type, and
 * success or failure is reported to the download listener. Every path ends by quitting the current
 * looper, which also drops any requests still queued on that sender.
 */
package com.melririx.android.update;

import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

class DirectoryDownloadCallback implements HttpResponseListener {

	private final DownloadListener callback;
	private final String directoryType;

	DirectoryDownloadCallback(DownloadListener callback, String directoryType) {
		this.callback = callback;
		this.directoryType = directoryType;
	}
	
	@Override
	public void onError(String url) {
		if (callback != null) {
			callback.onFinish(false, null);
		}
		// Ends this download's own sender, whose thread this runs on.
		Looper.myLooper().quit();
	}

	@Override
	public void onResponse(String url, InputStream stream) {
		boolean succeeded = false;
		Uri uri = Uri.parse(url);
		String fileName = uri.getLastPathSegment();
		File file = null;
		try {
			// Example: the URL path /files/app.apk saves as app.apk in that directory; the query
			// string is not part of the name.
			file = Downloader.resolveFile(directoryType, fileName);
			FileUtils.copyInputStreamToFile(stream, file);
			succeeded = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the copy failed, the listener still gets the non-null file together with false.
		if (callback != null) {
			callback.onFinish(succeeded, file);
		}
		// Ends this download's own sender, whose thread this runs on.
		Looper.myLooper().quit();
	}
}
