package com.melririx.android.babosangjatv;

import android.content.Context;
import android.os.Bundle;

import com.melririx.android.configuration.ConfigListener;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the app's own config tags (ResourceKind) and keeps the channel index, string table and
 * screen size across recreation.
 */
enum ConfigStateHandler implements ConfigListener {
	INSTANCE;

	public void onCustomTag(Context context, XmlPullParser parser) {
		ResourceKind kind;

		// Tags outside ResourceKind, such as the root element, are passed over.
		try {
			kind = ResourceKind.valueOf(parser.getName());
		} catch (IllegalArgumentException ex) {
			return;
		}

		switch (kind) {
		case lp:
			AppConstants.settings.readAttributes(parser);
			break;
		case res:
			StringTable.instance.readHeader(parser);
			break;
		case str:
			StringTable.instance.readEntry(parser);
			break;
		case chs:
			ChannelIndex.instance.readHeader(parser);
			break;
		case ch:
			ChannelIndex.instance.addChannel(new Channel(parser));
			break;
		}
	}

	public void onSaveState(Bundle outState) {
		outState.putParcelable("channels", ChannelIndex.instance);
		outState.putParcelable("strings", StringTable.instance);
		outState.putParcelable("screen", ScreenSize.instance);
	}

	public void onRestoreState(Bundle savedInstanceState) {
		ChannelIndex.instance = savedInstanceState.getParcelable("channels");
		StringTable.instance = savedInstanceState.getParcelable("strings");
		ScreenSize.instance = savedInstanceState.getParcelable("screen");
	}
}
