/*
 * Turns the HCN info response into playback or the error page. The XML is pulled event by event
 * while it tracks the name of the enclosing profile. The text of a path inside the profile named
 * by the hcnProfileName setting becomes the stream URL, which HcnStreamController then splits and
 * plays.
 */
package com.melririx.android.babosangjatv.stream.hcn;

import android.text.TextUtils;

import com.melririx.android.babosangjatv.AppConstants;
import com.melririx.android.update.HttpResponseListener;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class HcnInfoParser implements HttpResponseListener {

	@Override
	public void onError(String url) {
		HcnInfoLoader.release();
		HcnStreamController.INSTANCE.showErrorOnUiThread();
	}

	@Override
	public void onResponse(String url, InputStream is) {
		// The sender is released before parsing on both success and error, so the next load builds
		// a fresh one.
		HcnInfoLoader.release();

		String result = null;
		try
		{
			// Set at a matching path start tag and cleared by the next text event, so only that
			// event's text is taken.
			boolean readingLiveFlag = false;

			String profileName = null;

			final XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			final XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();

			xmlPullParser.setInput(is, "utf-8");
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					final String tagName = xmlPullParser.getName();
					if(tagName.equals("profile")) {
						profileName = xmlPullParser.getAttributeValue(null, "name");
					}
					else if(tagName.equals("path")) {
						// A path outside any profile has no name to match.
						if(profileName != null && profileName.equals(AppConstants.settings.hcnProfileName))
							readingLiveFlag = true;
					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equals("profile")) {
						profileName = null;
					}
					break;
				case XmlPullParser.TEXT:
					if(readingLiveFlag) {
						result = xmlPullParser.getText();
						readingLiveFlag = false;
					}

					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Null or empty covers both no matching path and a parse failure before any match; text
		// read before a later failure is still played.
		if(!TextUtils.isEmpty(result)) {
			HcnStreamController.INSTANCE.parseUrl(result);
			HcnStreamController.INSTANCE.playOnUiThread();
		}
		else
			HcnStreamController.INSTANCE.showErrorOnUiThread();
	}
}
