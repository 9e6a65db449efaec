package com.melririx.android.util;

public class IntParser {
	/**
	 * The int value of the text; 0 for null, empty or non-numeric text.
	 */
	public static int parseInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
