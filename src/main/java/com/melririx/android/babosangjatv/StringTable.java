/*
 * Maps a string id to its translations, one per language index, in a singleton filled from XML.
 * readHeader creates the map and readEntry adds each entry, so entries need a header first; the
 * map can also cross a Parcel as a count followed by key and array pairs.
 */
package com.melririx.android.babosangjatv;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class StringTable implements Parcelable {
	public static StringTable instance = new StringTable();
	
	public static final Parcelable.Creator CREATOR = new StringTableCreator();
	
	private StringTable() {
	}
	
	StringTable(Parcel src) {
		strings = new Hashtable();
		
		/* Read StringBundle */
		
		int count = src.readInt();
		int i = 0;
		
		while (i < count) {
			String key = src.readString();
			String[] str = src.createStringArray();
			
			strings.put(key, str);
			
			i++;
		}
	}
	
	/**
	 * An index outside the array falls back to slot 0, so lang 5 with three texts gives the first;
	 * an unknown id gives "", as does any exception.
	 */
	public String getString(String id, int lang) {
		try {
			String[] str = (String[]) strings.get(id);
			
			if (str != null) {
				if ((lang >= 0) && (lang < str.length)) {
					return str[lang];
				} else {
					return str[0];
				}
			} else {
				return "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			
			return "";
		}
	}
	
	void readHeader(XmlPullParser parser) {
		strings = new Hashtable();
	}
	
	/**
	 * A repeated name replaces the earlier texts.
	 */
	void readEntry(XmlPullParser parser) {
		String name = parser.getAttributeValue(null, StringAttr.name.name());
		String[] text = parser.getAttributeValue(null, StringAttr.text.name()).split("\\|", -1);
		
		strings.put(name, text);
	}
	
	// For Parcelable

	private Map strings; 
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(strings.size());
		
		/* Write StringBundle */
		
		for (Object obj : strings.entrySet()) {
			Map.Entry me = (Map.Entry) obj;
			
			String key = (String) me.getKey();
			dest.writeString(key);
			
			String[] str = (String[]) me.getValue();
			dest.writeStringArray(str);
		}
	}
}
