/*
 * Handles one HTTP GET outcome on the sender's worker thread. A successful body is saved into the
 * app's private files directory under the URL's last path segment. Success or failure is then
 * reported to the download listener, and the current looper is quit so that this sender's thread
 * ends.
 */
package com.melririx.android.update;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

class FileDownloadCallback implements HttpResponseListener {

	private final Context context;
	private final DownloadListener callback;

	FileDownloadCallback(DownloadListener callback, Context context) {
		this.callback = callback;
		this.context = context;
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
			// Example: a URL ending in /v2/app.apk maps to app.apk inside the context's files
			// directory.
			file = context.getFileStreamPath(fileName);
			FileUtils.copyInputStreamToFile(stream, file);
			succeeded = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onFinish(succeeded, file);
		}
		// Ends this download's own sender, whose thread this runs on.
		Looper.myLooper().quit();
	}
}
