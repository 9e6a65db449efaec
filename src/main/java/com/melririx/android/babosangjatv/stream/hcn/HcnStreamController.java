/*
 * Singleton holding the state of one HCN stream request from start until a task resets it. start
 * stores the activity, web view, base URL and stream id, then asks HcnInfoLoader for the info URL
 * built from the settings format. HcnInfoParser then calls either parseUrl and playOnUiThread, or
 * showErrorOnUiThread. The posted task reads the fields on the UI thread and calls reset after
 * use. A second start before that overwrites the shared fields.
 */
package com.melririx.android.babosangjatv.stream.hcn;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.melririx.android.babosangjatv.AppConstants;

import java.util.List;

public enum HcnStreamController {
	INSTANCE;

	Activity activity;
	WebView webView;
	String baseUrl;
	String streamPath;
	String fileName;
	String streamId;

	public void start(Activity activity, String baseUrl, WebView webView, String streamId,
	                  String className,
	                  String channelName, String channelUrl) {
		this.activity = activity;
		this.baseUrl = baseUrl;
		this.webView = webView;
		this.streamId = streamId;

		HcnInfoLoader.load(String.format(AppConstants.settings.hcnInfoUrlFormat,
				className, channelName, channelUrl));
	}

	final void playOnUiThread() {
		// A null activity means the state was already reset or never set, so nothing is posted.
		if(this.activity != null) {
			this.activity.runOnUiThread(new PlayHcnStreamTask(this));
		}
		else {
			reset();
		}
	}

	final void parseUrl(String urlString) {
		final Uri url = Uri.parse(urlString);
		final String scheme = url.getScheme();
		final String host = url.getHost();
		final List<String> pathSegments = url.getPathSegments();
		final String lastPathSegment = url.getLastPathSegment();
		final int segmentsSize = pathSegments.size();

		// Stream path is scheme://host/ plus every path segment but the last; a loopback host is left out.
		if(host.equals("127.0.0.1")) {
			this.streamPath = scheme + "://";
		}
		else {
			this.streamPath = scheme + "://" + host + "/";
		}

		for(int i = 0; i < segmentsSize - 1; i++) {
			this.streamPath = this.streamPath + pathSegments.get(i) + "/";
		}

		this.fileName = lastPathSegment;
	}

	final void showErrorOnUiThread() {
		if(this.activity != null) {
			this.activity.runOnUiThread(new HcnErrorPageTask(this));
		}
		else {
			reset();
		}
	}

	final void reset() {
		this.activity = null;
		this.baseUrl = null;
		this.webView = null;
		this.streamId = null;
		this.streamPath = null;
		this.fileName = null;
	}
}
