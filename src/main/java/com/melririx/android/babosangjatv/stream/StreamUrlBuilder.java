/*
 * Builds an RTMP playback URL by filling the configured format with "rtmp", the current screen
 * width and height, the stream id, the path and the file name.
 */
package com.melririx.android.babosangjatv.stream;

import com.melririx.android.babosangjatv.AppConstants;
import com.melririx.android.babosangjatv.ScreenSize;

public enum StreamUrlBuilder {
	INSTANCE;

	public String build(String streamId, String streamPath, String fileName) {
		return String.format(AppConstants.settings.rtmpUrlFormat,
				"rtmp",
				ScreenSize.instance.width,
				ScreenSize.instance.height,
				streamId, streamPath, fileName);
	}
}
