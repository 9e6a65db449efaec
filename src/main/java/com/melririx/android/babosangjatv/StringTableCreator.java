/*
 * Parcelable creator that rebuilds a StringTable from its parcel form; the untyped interface
 * methods forward to typed helpers.
 */
package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

class StringTableCreator implements Parcelable.Creator {
	public StringTable createStringTable(Parcel src) {
		return new StringTable(src);
	}
	
	public StringTable[] createArray(int size) {
		return new StringTable[size];
	}

	public Object createFromParcel(Parcel source) {
		return createStringTable(source);
	}
	
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
