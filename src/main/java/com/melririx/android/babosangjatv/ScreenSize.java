/*
 * Keeps a width and height singleton backed by two integer preferences, seeded from the display's
 * longer and shorter sides. loadFromPreferences writes those defaults on first run and reads the
 * stored pair; updateSize persists a new pair only when it differs. The pair also crosses a Parcel
 * as width then height.
 */
package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.configuration.DisplayInfo;

public class ScreenSize implements Parcelable {
	public static ScreenSize instance = new ScreenSize();
	
	public static final Parcelable.Creator CREATOR = new ScreenSizeCreator();
			
	public int width;
	public int height;
	
	private ScreenSize() {
	}
	
	ScreenSize(Parcel src) {
		width = src.readInt();
		height = src.readInt();
	}
	
	public void loadFromPreferences() {
		int defWidth = DisplayInfo.instance.longerSide;
		int defHeight = DisplayInfo.instance.shorterSide;
		
		if (!AppPrefs.INSTANCE.contains("cmpw")) {
			AppPrefs.INSTANCE.putInt("cmpw", defWidth);
			AppPrefs.INSTANCE.commit();
		}

		if (!AppPrefs.INSTANCE.contains("cmph")) {
			AppPrefs.INSTANCE.putInt("cmph", defHeight);
			AppPrefs.INSTANCE.commit();
		}
		
		width = AppPrefs.INSTANCE.getInt("cmpw", defWidth);
		height = AppPrefs.INSTANCE.getInt("cmph", defHeight);
	}
	
	/**
	 * Returns false and writes nothing when both values match, so (1280, 720) after (1280, 720)
	 * gives false, but (1280, 721) saves and gives true.
	 */
	public boolean updateSize(int w, int h) {
		if ((width == w) && (height == h)) {
			return false;
		}

		AppPrefs.INSTANCE.putInt("cmpw", w);
		AppPrefs.INSTANCE.putInt("cmph", h);
		AppPrefs.INSTANCE.commit();
		
		width = w;
		height = h;
		
		return true;
	}
	
	// For Parcelable
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
	}
}
