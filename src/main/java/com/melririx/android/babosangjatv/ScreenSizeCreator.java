/*
 * Parcelable creator that rebuilds a ScreenSize from its two ints; the untyped interface methods
 * forward to typed helpers.
 */
package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

class ScreenSizeCreator implements Parcelable.Creator {
	public ScreenSize createScreenSize(Parcel source) {
		return new ScreenSize(source);
	}
	
	public ScreenSize[] createArray(int size) {
		return new ScreenSize[size];
	}

	public Object createFromParcel(Parcel source) {
		return createScreenSize(source);
	}
	
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
