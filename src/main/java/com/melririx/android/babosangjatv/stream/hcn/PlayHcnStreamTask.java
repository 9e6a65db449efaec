/*
 * UI-thread task that formats the RTMP URL from settings, the screen size and the controller's
 * stream id, path and file name. Every "&" in the path and file name is turned into "|" first. The
 * task then passes the URL to MainActivity.openUrl and resets the controller.
 */
package com.melririx.android.babosangjatv.stream.hcn;

import com.melririx.android.babosangjatv.AppConstants;
import com.melririx.android.babosangjatv.MainActivity;
import com.melririx.android.babosangjatv.ScreenSize;

class PlayHcnStreamTask implements Runnable {

	final HcnStreamController controller;

	PlayHcnStreamTask(HcnStreamController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		String streamUrl = String.format(AppConstants.settings.rtmpUrlFormat,
				"rtmp",
				ScreenSize.instance.width,
				ScreenSize.instance.height,
				HcnStreamController.INSTANCE.streamId,
				HcnStreamController.INSTANCE.streamPath.replace("&", "|"),
				HcnStreamController.INSTANCE.fileName.replace("&", "|"));
		((MainActivity) controller.activity).openUrl(streamUrl);
		controller.reset();
	}
}
