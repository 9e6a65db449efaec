/*
 * Reads the live stream response as UTF-8 text and takes the first quoted piece starting with rtmp
 * as the stream URL. That URL is split and played, and an empty or missing URL shows the error
 * page.
 */
package com.melririx.android.babosangjatv.stream.live;

import android.text.TextUtils;

import com.melririx.android.update.HttpResponseListener;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

class LiveStreamParser implements HttpResponseListener {

	@Override
	public void onError(String url) {
		LiveStreamLoader.release();
		LiveStreamController.INSTANCE.showErrorOnUiThread();
	}

	@Override
	public void onResponse(String url, InputStream is) {
		LiveStreamLoader.release();

		String result = null;
		try
		{
			String responseBody = IOUtils.toString(is, "UTF-8");
			String[] responses = responseBody.split("\"");
			for(String response : responses) {
				if(response.startsWith("rtmp")) {
					result = response.replace("\\/", "/");
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if(!TextUtils.isEmpty(result)) {
			LiveStreamController.INSTANCE.parseUrl(result);
			LiveStreamController.INSTANCE.playOnUiThread();
		}
		else
			LiveStreamController.INSTANCE.showErrorOnUiThread();
	}
}
