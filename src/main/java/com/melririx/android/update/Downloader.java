package com.melririx.android.update;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class Downloader {

	private static HttpSender client;

	public static void stop() {
		if (client != null) {
			client.stop();
			client = null;
		}
	}

	public static void download(Context activity, String url, DownloadListener listener) {
		if (!TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onStart();
			}
			// Each download gets its own sender, which its callback ends, so downloads running
			// at once each report to their own listener.
			client = new HttpSender(Thread.MIN_PRIORITY, new FileDownloadCallback(listener, activity), "NClickHandler");
			client.get(url);
		}
	}
	
	public static void downloadTo(Context activity, String url, DownloadListener listener, String directoryType) {
		if (!TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onStart();
			}
			// Each download gets its own sender, which its callback ends, so downloads running
			// at once each report to their own listener.
			client = new HttpSender(Thread.MIN_PRIORITY, new DirectoryDownloadCallback(listener, directoryType), "NClickHandler");
			client.get(url);
		}
	}

	static File resolveFile(String directoryType, String fileName) {
		File dir = Environment.getExternalStoragePublicDirectory(directoryType);
		if (dir == null) {
			throw new IllegalStateException("Failed to get external storage public directory");
		}
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
			}
		} else {
			if (!dir.isDirectory()) {
				throw new IllegalStateException(dir.getAbsolutePath() + " already exists and is not a directory");
			}
		}
		return new File(dir, fileName);
	}
}
