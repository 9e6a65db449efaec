/*
 * Captures the current screen size in pixels and keeps it across activity recreation as a
 * Parcelable singleton. readMetrics, run from AppConfiguration.prepare for a display element,
 * fills width and height plus the same pair sorted by length; the parcel also carries an optional
 * list of labels.
 */
package com.melririx.android.configuration;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class DisplayInfo implements Parcelable {
	
	public static DisplayInfo instance = new DisplayInfo();

	public int displayWidth;
	public int displayHeight;
	public int shorterSide;
	public int longerSide;
	public List labels;

	private DisplayInfo() {
		
	}

	/**
	 * Width and height follow the current orientation, so a portrait 1080 by 1920 screen gives
	 * longerSide 1920 and shorterSide 1080.
	 */
	void readMetrics(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int dw = metrics.widthPixels;
		int dh = metrics.heightPixels;
		displayWidth = dw;
		displayHeight = dh;
		if (dw >= dh) {
			longerSide = dw;
			shorterSide = dh;
		} else {
			longerSide = dh;
			shorterSide = dw;
		}
	}
	
	/**
	 * Pairs are width then height in a 16:9 ratio, ordered from largest to smallest.
	 */
	public static final int[][] widescreenSizes = {
			{ 2560, 1440 },
			{ 1920, 1080 },
			{ 1600,  900 },
			{ 1280,  720 },
			{  960,  540 },
			{  800,  450 },
			{  640,  360 },
			{  480,  270 }
	};

	/**
	 * Pairs are width then height in a 4:3 ratio, ordered from largest to smallest.
	 */
	public static final int[][] standardSizes = {
			{ 2048, 1536 },
			{ 1600, 1200 },
			{ 1440, 1080 },
			{ 1400, 1050 },
			{ 1280,  960 },
			{ 1024,  768 },
			{  800,  600 },
			{  640,  480 },
			{  320,  240 }
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A count of 0 stands for both a null and an empty list, and the reader then leaves labels
		// null.
		int numLabels = (labels != null) ? labels.size() : 0;
		dest.writeInt(numLabels);
		if (numLabels > 0)
		{
			dest.writeStringList(labels);
		}
		dest.writeInt(displayWidth);
		dest.writeInt(displayHeight);
		dest.writeInt(longerSide);
		dest.writeInt(shorterSide);
	}

	/**
	 * Reads in the same order writeToParcel writes, including longerSide before shorterSide.
	 */
	DisplayInfo(Parcel source)
	{
		int numLabels = source.readInt();
		if (numLabels > 0)
		{
			labels = new ArrayList();
			source.readStringList(labels);
		}
		displayWidth = source.readInt();
		displayHeight = source.readInt();
		longerSide = source.readInt();
		shorterSide = source.readInt();
	}

	public static final Parcelable.Creator CREATOR = new DisplayInfoCreator();
}
