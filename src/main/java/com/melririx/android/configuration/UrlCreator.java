/*
 * Rebuilds AppConfiguration.Url objects from a Parcel through its package-private Parcel
 * constructor, and sizes arrays of them.
 */
package com.melririx.android.configuration;

import android.os.Parcel;
import android.os.Parcelable;

class UrlCreator implements Parcelable.Creator {
	@Override
	public AppConfiguration.Url createFromParcel(Parcel source) {
		return new AppConfiguration.Url(source);
	}

	@Override
	public AppConfiguration.Url[] newArray(int size) {
		return new AppConfiguration.Url[size];
	}
}
