/*
 * Singleton holding the state of one live stream request. start stores the activity, web view,
 * base URL and stream id, then posts a body built from the liveStreamBodyFormat setting.
 * LiveStreamParser then calls parseUrl and playOnUiThread, or showErrorOnUiThread, and the posted
 * task resets the state.
 */
package com.melririx.android.babosangjatv.stream.live;

import android.app.Activity;
import android.webkit.WebView;

import com.melririx.android.babosangjatv.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public enum LiveStreamController {
	INSTANCE;

	Activity activity;
	WebView webView;
	String baseUrl;
	String streamPath;
	String fileName;
	String streamId;

	public void start(Activity activity, String baseUrl, WebView targetWebView, String streamId, String className, String cid, String channelUrl) {
		this.activity = activity;
		this.baseUrl = baseUrl;
		this.webView = targetWebView;
		this.streamId = streamId;

		// If encoding fails, nothing is posted and the stored fields stay set.
		try {
			String param = String.format(AppConstants.settings.liveStreamBodyFormat,
					URLEncoder.encode(className, "UTF-8"),
					cid, channelUrl, "");
			LiveStreamLoader.load(AppConstants.settings.liveStreamUrl, param);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	final void playOnUiThread() {
		if(this.activity != null) {
			this.activity.runOnUiThread(new PlayLiveStreamTask(this));
		}
		else {
			reset();
		}
	}

	final void parseUrl(String rtmpUrl) {
		int i = rtmpUrl.lastIndexOf("/");
		this.streamPath = rtmpUrl.substring(0, i + 1);
		this.fileName = rtmpUrl.substring(i + 1);
	}

	final void showErrorOnUiThread() {
		if(this.activity != null) {
			this.activity.runOnUiThread(new LiveStreamErrorPageTask(this));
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
