/*
 * Parcelable creator that rebuilds a Channel through its Parcel constructor; the untyped interface
 * methods forward to typed helpers returning Channel and Channel[].
 */
package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

class ChannelCreator implements Parcelable.Creator {
	public Channel createChannel(Parcel source) {
		return new Channel(source);
	}
	
	public Channel[] createArray(int size) {
		return new Channel[size];
	}

	public Object createFromParcel(Parcel source) {
		return createChannel(source);
	}
	
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
