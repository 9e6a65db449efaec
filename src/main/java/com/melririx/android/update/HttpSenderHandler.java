package com.melririx.android.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HttpSenderHandler extends Handler {

	final HttpSender owner;

	HttpSenderHandler(HttpSender owner, Looper l) {
		super(l);
		this.owner = owner;
	}

	// what 0: GET with the url as obj; what 1: POST with {url, body} as obj
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			String url = (String) msg.obj;
			owner.performGet(url);
		} else if (msg.what == 1) {
			String[] params = (String[])msg.obj;
			String url = params[0];
			String body = params[1];
			owner.performPost(url, body);
		}
	}
}
