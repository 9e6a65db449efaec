/*
 * UI-thread task that loads a small "Web page not available" page into the controller's web view
 * under its saved base URL. Only after that does it reset the controller, since the web view and
 * base URL are read from the controller first.
 */
package com.melririx.android.babosangjatv.stream.hcn;

class HcnErrorPageTask implements Runnable {

	final HcnStreamController controller;

	HcnErrorPageTask(HcnStreamController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		HcnStreamController.INSTANCE.webView.loadDataWithBaseURL(HcnStreamController.INSTANCE.baseUrl,
				String.format("<HTML><HEAD><script type=\"text/javascript\" src=\"file:///android_asset/viewport.js\"></script></HEAD><BODY>%s</BODY></HTML>",
						"Web page not available"),
				"text/html", "utf-8", null);
		controller.reset();
	}
}
