/*
 * Parcel creator for DisplayInfo that calls its Parcel constructor.
 */
package com.melririx.android.configuration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DisplayInfo through its package-private Parcel constructor.
 */
class DisplayInfoCreator implements Parcelable.Creator {
	/**
	 * Typed overrides, so callers get DisplayInfo objects without a cast.
	 */
	@Override
	public DisplayInfo createFromParcel(Parcel source) {
		return new DisplayInfo(source);
	}

	@Override
	public DisplayInfo[] newArray(int size) {
		return new DisplayInfo[size];
	}
}
