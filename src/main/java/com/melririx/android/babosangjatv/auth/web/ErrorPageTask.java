/*
 * Loads a fixed HTML page saying the web page is not available into the session's WebView, under
 * the session's base URL, then clears the session state.
 */
package com.melririx.android.babosangjatv.auth.web;

class ErrorPageTask implements Runnable {
	final AuthSession session;
	ErrorPageTask(AuthSession session) {
		this.session = session;
	}
	@Override
	public void run() {
		AuthSession.INSTANCE.webView.loadDataWithBaseURL(AuthSession.INSTANCE.baseUrl
				, String.format("<HTML><HEAD><script type=\"text/javascript\" src=\"file:///android_asset/viewport.js\"></script></HEAD><BODY>%s</BODY></HTML>", "Web page not available")
				, "text/html"
				, "utf-8"
				, null);
		session.reset();
	}
}
