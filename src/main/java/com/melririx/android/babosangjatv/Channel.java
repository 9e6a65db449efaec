/*
 * Holds the seven string attributes of one channel. They are filled either from the XML tag the
 * parser stands on or from a Parcel, so that the channel list survives activity recreation inside
 * a saved Bundle. The Parcel constructor and writeToParcel must keep exactly the same field order.
 * A field added to one and not the other, or in a different position, shifts every later value
 * into the wrong field.
 */
package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;

/**
 * One channel from a ch tag of the config. Attribute names are the ChannelAttr constants.
 */
public class Channel implements Parcelable {
	/**
	 * Raw-typed creator that the Parcelable machinery looks up under the name CREATOR when it
	 * rebuilds a Channel.
	 */
	public static final Parcelable.Creator CREATOR = new ChannelCreator();

	public String bs;
	public String name;
	public String no;
	public String genre;
	public String scheme;
	public String pid;
	public String src;

	/**
	 * Reads the attributes of the current start tag only, so the caller must call this while the
	 * parser is positioned on a ch tag; any attribute that is absent stays null.
	 */
	Channel(XmlPullParser parser) {
		bs = parser.getAttributeValue(null, ChannelAttr.bs.name());
		name = parser.getAttributeValue(null, ChannelAttr.name.name());
		no = parser.getAttributeValue(null, ChannelAttr.no.name());
		genre = parser.getAttributeValue(null, ChannelAttr.genre.name());
		scheme = parser.getAttributeValue(null, ChannelAttr.scheme.name());
		pid = parser.getAttributeValue(null, ChannelAttr.pid.name());
		src = parser.getAttributeValue(null, ChannelAttr.src.name());
	}

	Channel(Parcel src_) {
		// Same order as writeToParcel.
		bs = src_.readString();
		name = src_.readString();
		no = src_.readString();
		genre = src_.readString();
		scheme = src_.readString();
		pid = src_.readString();
		src = src_.readString();
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * flags is unused; null fields are written as null strings and read back as null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bs);
		dest.writeString(name);
		dest.writeString(no);
		dest.writeString(genre);
		dest.writeString(scheme);
		dest.writeString(pid);
		dest.writeString(src);
	}
}
