package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for ChannelIndex. The typed methods back the raw Parcelable.Creator ones.
 */
class ChannelIndexCreator implements Parcelable.Creator {
	public ChannelIndex createChannelIndex(Parcel source) {
		return new ChannelIndex(source);
	}
	
	public ChannelIndex[] createArray(int size) {
		return new ChannelIndex[size];
	}

	public Object createFromParcel(Parcel source) {
		return createChannelIndex(source);
	}
	
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
