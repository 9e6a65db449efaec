/*
 * UI-thread task that formats the RTMP URL from settings, the screen size and the controller's
 * stream id, path and file name. Every "&" in the path and file name is replaced with "|" first.
 * The task then opens the URL in MainActivity and resets the controller.
 */
package com.melririx.android.babosangjatv.stream.live;

import com.melririx.android.babosangjatv.AppConstants;
import com.melririx.android.babosangjatv.MainActivity;
import com.melririx.android.babosangjatv.ScreenSize;

class PlayLiveStreamTask implements Runnable {

	final LiveStreamController controller;

	PlayLiveStreamTask(LiveStreamController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		final String streamUrl = String.format(AppConstants.settings.rtmpUrlFormat,
				"rtmp",
				ScreenSize.instance.width,
				ScreenSize.instance.height,
				LiveStreamController.INSTANCE.streamId,
				LiveStreamController.INSTANCE.streamPath.replace("&", "|"),
				LiveStreamController.INSTANCE.fileName.replace("&", "|"));
		((MainActivity) controller.activity).openUrl(streamUrl);
		controller.reset();
	}
}
