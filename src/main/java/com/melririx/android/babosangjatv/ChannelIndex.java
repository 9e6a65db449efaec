/*
 * Holds the channel catalogue as a singleton: name arrays for the two list modes and a map from
 * key to channel list, with each channel filed under both its bs value and its genre value. The
 * map exists only after readHeader or the Parcel constructor, so addChannel needs one of those
 * first.
 */
package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ChannelIndex implements Parcelable {
	public static ChannelIndex instance = new ChannelIndex();
	
	public static final Parcelable.Creator CREATOR = new ChannelIndexCreator();
	
	public String[] names;
	public String[] genres;

	private ChannelIndex() {
	}
	
	/**
	 * Reads in the exact order writeToParcel writes: names, genres, an entry count, then that many
	 * pairs of key and typed Channel list.
	 */
	ChannelIndex(Parcel src) {
		names = src.createStringArray();
		genres = src.createStringArray();
		
		channelsByKey = new Hashtable();
		
		/* Read ArrayList<Channel> */
		
		int count = src.readInt();
		int i = 0;
		
		while (i < count) {
			String key = src.readString();
			ArrayList<Channel> list = src.createTypedArrayList(Channel.CREATOR);
			
			channelsByKey.put(key, list);
			
			i++;
		}
	}
	
	List getChannels(String key) {
		return (List) channelsByKey.get(key);
	}
	
	/**
	 * A channel whose bs and genre are the same key is added twice to that one list.
	 */
	void addChannel(Channel ch) {
		List list = (List) channelsByKey.get(ch.bs);
		
		if (list != null) {
			list.add(ch);
		} else {
			list = new ArrayList();
			list.add(ch);
			channelsByKey.put(ch.bs, list);
		}
		 
		list = (List) channelsByKey.get(ch.genre);
		
		if (list != null) {
			list.add(ch);
		} else {
			list = new ArrayList();
			list.add(ch);
			channelsByKey.put(ch.genre, list);
		}
		
		return;
	}
	
	/**
	 * Limit -1 keeps empty trailing items, so "a||" gives three names; the fresh map drops any
	 * channels added before.
	 */
	void readHeader(XmlPullParser parser) {
		names = parser.getAttributeValue(null, ListAttr.bs.name()).split("\\|", -1);
		genres = parser.getAttributeValue(null, ListAttr.genre.name()).split("\\|", -1);
			
		channelsByKey = new HashMap();
	}
	
	// FOR Parcelable
	
	private Map channelsByKey;
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(names);
		dest.writeStringArray(genres);
		
		dest.writeInt(channelsByKey.size());
		
		Map.Entry me;
		
		/* Write ArrayList<Channel> */
		
		for (Object obj : channelsByKey.entrySet()) {
			me = (Map.Entry) obj;
			
			String key = (String) me.getKey();
			dest.writeString(key);
			
			List<Channel> list = (List<Channel>) me.getValue();
			dest.writeTypedList(list);
		}
	}
}
