/*
 * Builds the play URL from the screen size, the channel and the parsed session values, opens it in
 * MainActivity, then clears the session.
 */
package com.melririx.android.babosangjatv.auth.web;

import com.melririx.android.babosangjatv.MainActivity;
import com.melririx.android.babosangjatv.ScreenSize;
import com.melririx.android.babosangjatv.AppConstants;

class AuthSuccessTask implements Runnable {
	final AuthSession session;
	AuthSuccessTask(AuthSession session) {
		this.session = session;
	}
	@Override
	public void run() {
		String url = String.format(AppConstants.Settings.PLAY_URL_FORMAT
				, ""
				, ScreenSize.instance.width
				, ScreenSize.instance.height
				, AuthSession.INSTANCE.channel
				, AuthSession.INSTANCE.params.replace("&", "|")
				, AuthSession.INSTANCE.extras.replace("&", "|"));
		((MainActivity)session.activity).openUrl(url);
		// Reset must come last, because the URL above is built from the session's fields.
		session.reset();
	}
}
