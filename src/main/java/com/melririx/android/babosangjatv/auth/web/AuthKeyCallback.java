package com.melririx.android.babosangjatv.auth.web;

import com.melririx.android.babosangjatv.AppConstants;
import com.melririx.android.update.HttpResponseListener;

import java.io.InputStream;

class AuthKeyCallback implements HttpResponseListener {
	@Override
	public void onError(String message) {
		AuthKeyLoader.cancel();
		AuthSession.INSTANCE.notifyFailure();
	}

	@Override
	public void onResponse(String tag, InputStream stream) {
		AuthKeyLoader.cancel();
		byte[] buffer = new byte[AppConstants.Settings.AUTH_KEY_BUFFER_SIZE];
		try {
			stream.read(buffer);
			AuthSession.INSTANCE.parseResponse(new String(buffer));
			AuthSession.INSTANCE.notifySuccess();
		}
		catch (Exception e) {
			e.printStackTrace();
			AuthSession.INSTANCE.notifyFailure();
		}
	}
}
