package com.melririx.android.babosangjatv;

import org.xmlpull.v1.XmlPullParser;

/**
 * Service settings from the config's lp tag, whose attribute names are the ChannelCategory
 * constants. No URL is written here: they all come from the config.
 */
public class AppConstants {
	public static final Settings settings = new Settings();

	public static class Settings {
		/** Bytes read from the auth key answer. */
		public static final int AUTH_KEY_BUFFER_SIZE = 1024;
		public static String AUTH_KEY_URL_FORMAT;
		public static String PLAY_URL_FORMAT;

		public String baseUrl;
		public String liveStreamUrl;
		public String liveStreamBodyFormat;
		public String rtmpUrlFormat;
		public String hcnInfoUrlFormat;
		public String hcnProfileName;
		public String hcnReferer;
		public String hcnUserAgent;

		/**
		 * A missing attribute leaves its setting null.
		 */
		void readAttributes(XmlPullParser parser) {
			baseUrl = parser.getAttributeValue(null, ChannelCategory.bu.name());
			liveStreamUrl = parser.getAttributeValue(null, ChannelCategory.kolsu.name());
			liveStreamBodyFormat = parser.getAttributeValue(null, ChannelCategory.kolsd.name());
			AUTH_KEY_URL_FORMAT = parser.getAttributeValue(null, ChannelCategory.somasu.name());
			PLAY_URL_FORMAT = parser.getAttributeValue(null, ChannelCategory.somass.name());
			rtmpUrlFormat = parser.getAttributeValue(null, ChannelCategory.fpu.name());
			hcnInfoUrlFormat = parser.getAttributeValue(null, ChannelCategory.eohu.name());
			hcnProfileName = parser.getAttributeValue(null, ChannelCategory.ep.name());
			hcnReferer = parser.getAttributeValue(null, ChannelCategory.er.name());
			hcnUserAgent = parser.getAttributeValue(null, ChannelCategory.eua.name());
		}
	}
}
