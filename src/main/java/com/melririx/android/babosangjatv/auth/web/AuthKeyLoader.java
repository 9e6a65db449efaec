/*
 * Keeps one lazily created HttpSender for key requests; cancel stops it and drops it, so the next
 * request builds a fresh one.
 */
package com.melririx.android.babosangjatv.auth.web;

import com.melririx.android.update.HttpSender;

class AuthKeyLoader {
	private static HttpSender loader;
	static void request(String url) {
		if (null == loader) {
			loader = new HttpSender(Thread.MIN_PRIORITY, new AuthKeyCallback(), "AuthKeyLoader");
		}
		loader.get(url);
	}

	static void cancel() {
		if (null != loader) {
			loader.stop();
			loader = null;
		}
	}
}
