/*
 * Keeps one lazily created HTTP sender whose responses go to an HcnInfoParser. load sets the
 * referer and user agent from settings before each GET. release stops the sender and drops it, so
 * the next load builds a new one.
 */
package com.melririx.android.babosangjatv.stream.hcn;

import com.melririx.android.babosangjatv.AppConstants;
import com.melririx.android.update.HttpSender;

class HcnInfoLoader {

	private static HttpSender loader = null;

	static void load(String url){
		if(loader == null){
			loader = new HttpSender(Thread.MIN_PRIORITY, new HcnInfoParser(), "HCNInfoLoader");
		}

		loader.setReferer(AppConstants.settings.hcnReferer);
		loader.setUserAgent(AppConstants.settings.hcnUserAgent);
		loader.get(url);
	}

	static void release() {
		if(loader != null) {
			loader.stop();
			loader = null;
		}
	}
}
