/*
 * Holds the state of one key exchange in a single shared instance. start stores the caller's
 * context and fires the key request, and the callback fills params and extras through
 * parseResponse. notifySuccess or notifyFailure then posts a UI task, which reads the fields and
 * calls reset.
 */
package com.melririx.android.babosangjatv.auth.web;

import android.app.Activity;
import android.webkit.WebView;

import com.melririx.android.babosangjatv.util.AppUtils;
import com.melririx.android.babosangjatv.AppConstants;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public enum AuthSession {
	INSTANCE;

	String extras;
	Activity activity;
	String baseUrl;
	WebView webView;
	String channel;
	String params;
	private String query, userId, sessionId, secret;

	public void start(Activity activity, String baseUrl, WebView webView, String channel, String userId, String sessionId, String secret) {
		this.activity = activity;
		this.baseUrl = baseUrl;
		this.webView = webView;
		this.channel = channel;
		this.userId = userId;
		this.sessionId = sessionId;
		this.secret = secret;
		// The last format argument is a random number from 1 to 255, from AppUtils.
		AuthKeyLoader.request(String.format(AppConstants.Settings.AUTH_KEY_URL_FORMAT, sessionId, secret, AppUtils.randomNumber(255)));
	}

	final void notifySuccess() {
		// Both tasks touch the activity or WebView, so they run on the UI thread; with no activity
		// the state is only cleared.
		if (activity != null) activity.runOnUiThread(new AuthSuccessTask(this));
		else reset();
	}

	final void parseResponse(String response)
			throws UnsupportedEncodingException
			, InvalidKeyException
			, NoSuchAlgorithmException
			, InvalidKeySpecException
			, BadPaddingException
			, IllegalBlockSizeException
			, NoSuchPaddingException {
		// Keeps the text after the first '?' of the decrypted reply; a reply without '?' throws
		// ArrayIndexOutOfBoundsException, which the callback turns into failure.
		query = DesDecryptor.decrypt(response).split("\\?")[1];
		params = String.format("", userId, sessionId, query);;
		extras = secret;
	}

	final void notifyFailure() {
		if (activity != null) activity.runOnUiThread(new ErrorPageTask(this));
		else reset();
	}

	final void reset() {
		this.query = null;
		this.params = null;
		this.extras = null;
		this.activity = null;
		this.baseUrl = null;
		this.webView = null;
		this.channel = null;
		this.userId = null;
		this.sessionId = null;
		this.secret = null;
	}
}
