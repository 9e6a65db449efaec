/*
 * UI-thread task that loads a small "Web page not available" page into the controller's web view
 * under its base URL. It resets the controller only after reading those fields.
 */
package com.melririx.android.babosangjatv.stream.live;

class LiveStreamErrorPageTask implements Runnable {

	final LiveStreamController controller;

	LiveStreamErrorPageTask(LiveStreamController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		LiveStreamController.INSTANCE.webView.loadDataWithBaseURL(LiveStreamController.INSTANCE.baseUrl,
				String.format("<HTML><HEAD><script type=\"text/javascript\" src=\"file:///android_asset/viewport.js\"></script></HEAD><BODY>%s</BODY></HTML>",
						"Web page not available"),
				"text/html", "utf-8", null);
		controller.reset();
	}
}
