/*
 * Keeps one lazily created HTTP sender that posts bodies and reports to a LiveStreamParser;
 * release stops it and drops it.
 */
package com.melririx.android.babosangjatv.stream.live;

import com.melririx.android.update.HttpSender;

class LiveStreamLoader {

	private static HttpSender loader = null;

	static void load(String url, String postBody){
		if(loader == null){
			loader = new HttpSender(Thread.MIN_PRIORITY, new LiveStreamParser(), "LiveStreamLoader");
		}

		loader.post(url, postBody);
	}

	static void release() {
		if(loader != null) {
			loader.stop();
			loader = null;
		}
	}
}
