/*
 * Writes a message to Android's debug log, tagged with the calling class and method, along with a
 * running counter.
 */
package com.melririx.android.log;

import android.util.Log;

import java.util.Formatter;

/*
* Static class utility to log message and track the messages printed.
* */
public class Logger {

	private static Formatter reusableFormatter;
	private static StringBuilder reusableSB;

	static {
		reusableSB = new StringBuilder(50);
		reusableFormatter = new Formatter(reusableSB);
	}

	/**
	 * Synchronized because every call clears and reuses the one shared builder and formatter.
	 */
	private static synchronized String formatMessage(String mess, Object... obj) {
		reusableSB.setLength(0);
		reusableFormatter.format(mess, obj);
		return reusableSB.toString();
	}

	public static void logMessage(String message) {
		// Frame 3 is taken as the caller of logMessage; the frames before it belong to the
		// stack-trace call and this method.
		final String str = Thread.currentThread().getStackTrace()[3].toString();
		printLog(str, message);
	}

	private static int count;

	private static void printLog(String string, String message) {
		final int end = string.length();
		final int parenIndex = string.lastIndexOf('(');
		// The tag is the frame text before its last '(', and the file and line part goes out as a
		// second entry.
		Log.d(string.substring(0, parenIndex), formatMessage("", count++, message));
		Log.d(string.substring(parenIndex, end), " ");
		Log.d(" ", " ");
	}
}
