/*
 * Rebuilds AppConfiguration.Config objects from a Parcel through its package-private Parcel
 * constructor, and sizes arrays of them.
 */
package com.melririx.android.configuration;

import android.os.Parcel;
import android.os.Parcelable;

class ConfigCreator implements Parcelable.Creator {
	@Override
	public AppConfiguration.Config createFromParcel(Parcel source) {
		return new AppConfiguration.Config(source);
	}

	@Override
	public AppConfiguration.Config[] newArray(int size) {
		return new AppConfiguration.Config[size];
	}
}
