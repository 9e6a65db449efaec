/*
 * Rebuilds AppConfiguration.Ads objects from a Parcel through its package-private Parcel
 * constructor, and sizes arrays of them.
 */
package com.melririx.android.configuration;

import android.os.Parcel;
import android.os.Parcelable;

class AdsCreator implements Parcelable.Creator {
	@Override
	public AppConfiguration.Ads createFromParcel(Parcel source) {
		return new AppConfiguration.Ads(source);
	}

	@Override
	public AppConfiguration.Ads[] newArray(int size) {
		return new AppConfiguration.Ads[size];
	}
}
