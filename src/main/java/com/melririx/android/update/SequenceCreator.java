/*
 * Rebuilds SequenceItem objects from a Parcel as SequenceItem.CREATOR. createFromParcel delegates
 * to readSequence, which fills the fields directly.
 */
package com.melririx.android.update;

import android.os.Parcel;
import android.os.Parcelable;

class SequenceCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readSequence(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSequenceArray(size);
	}

	/**
	 * Reads fields in exactly the order SequenceItem.writeToParcel writes them; any change to one
	 * order must be matched in the other.
	 */
	public SequenceItem readSequence(Parcel in) {
		SequenceItem it = new SequenceItem();
		it.seq = in.readInt();
		it.page = in.readInt();
		it.title = in.readString();
		it.label = in.readString();
		it.summary = in.readString();
		it.url = in.readString();
		it.name = in.readString();
		it.thumbnail = in.readString();
		it.image = in.readString();
		it.total = in.readInt();
		it.description = in.readString();
		it.token = in.readString();
		it.preview = in.readString();
		it.source = in.readString();
		it.fileName = in.readString();
		it.path = in.readString();
		it.mime = in.readString();
		it.extra = in.readString();
		// enabled was written as a boxed value, so it is read back with readValue and cast.
		it.enabled = (Boolean) in.readValue(null);
		return it;
	}

	public SequenceItem[] newSequenceArray(int size) {
		return null;
	}

}
