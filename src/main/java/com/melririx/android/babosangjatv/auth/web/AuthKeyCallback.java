/*
 * Receives the result of the key request and stops the loader first. It then reads the whole
 * reply, passes it to AuthSession, and reports success or failure to it.
 */
package com.melririx.android.babosangjatv.auth.web;

import com.melririx.android.babosangjatv.AppConstants;
import com.melririx.android.update.HttpResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class AuthKeyCallback implements HttpResponseListener {
	@Override
	public void onError(String url) {
		AuthKeyLoader.cancel();
		AuthSession.INSTANCE.notifyFailure();
	}

	@Override
	public void onResponse(String url, InputStream stream) {
		AuthKeyLoader.cancel();
		byte[] buffer = new byte[AppConstants.Settings.AUTH_KEY_BUFFER_SIZE];
		try {
			// The reply may come in several reads and be longer than one buffer.
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// Writing only count bytes keeps leftover bytes from an earlier, longer read out of
			// the reply.
			for (int count; (count = stream.read(buffer)) != -1; ) {
				reply.write(buffer, 0, count);
			}
			AuthSession.INSTANCE.parseResponse(reply.toString());
			AuthSession.INSTANCE.notifySuccess();
		}
		catch (Exception e) {
			e.printStackTrace();
			AuthSession.INSTANCE.notifyFailure();
		}
	}
}
