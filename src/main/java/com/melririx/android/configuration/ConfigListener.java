/*
 * Callbacks that let an app handle unknown configuration tags and add its own saved state.
 */
package com.melririx.android.configuration;

import android.content.Context;
import android.os.Bundle;

import org.xmlpull.v1.XmlPullParser;

public interface ConfigListener
{
	public void onCustomTag(Context context, XmlPullParser parser);
	public void onSaveState(Bundle outState);
	public void onRestoreState(Bundle savedInstanceState);
}
