package com.melririx.android.update;

import android.content.Context;
import android.os.Environment;

/**
 * An utility class to download application update
 */
public class UpdateDownloader {
	/**
	 * Download an update file with a progress dialog to report download progress and result
	 * @param context A Context object
	 * @param onResultListener A listener for download result and dialog dismiss
	 * @param url A String contains the URL of file to download
	 */
	public static void downloadUpdate(Context context, DownloadResultListener onResultListener, String url) {
		Downloader.downloadTo(context, url, new DownloadDialogCallback(onResultListener, context),
				Environment.DIRECTORY_DOWNLOADS);
	}
	
	/**
	 * Download a config file with a dialog to report download progress
	 * @param context A Context object
	 * @param onResultListener A listener for download result and dialog dismiss
	 * @param url A String contains the URL of file to download
	 */
	public static void downloadConfig(Context context, DownloadCallback onResultListener, String url) {
		Downloader.download(context, url, new DownloadDialog(onResultListener, context));
	}
	
	/**
	 * Download a data file with a dialog to report download progress
	 * @param context A Context object
	 * @param onResultListener A listener for dialog dismiss
	 * @param url A String contains the URL of file to download
	 */
	public static void downloadData(Context context, SimpleDownloadCallback onResultListener, String url) {
		Downloader.download(context, url, new SimpleDownloadDialog(onResultListener, context));
	}
}
