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
			String get = (String) msg.obj;
			owner.performGet(get);
		} else if (msg.what == 1) {
			String[] params = (String[])msg.obj;
			String post = params[0];
			String submit = params[1];
			owner.performPost(post, submit);
		}
	}
}
