/*
 * Accepts a log text and does nothing with it, so calls to it have no effect.
 */
package com.melririx.android.update;

public class DebugLog {

	public static void log(String text) {
	}
}
