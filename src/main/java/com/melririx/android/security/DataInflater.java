/*
 * Inflates zlib data into a byte array.
 */
package com.melririx.android.security;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class DataInflater {
	/**
	 * zlib-inflates the data; input that is not zlib data throws DataFormatException.
	 */
	public static byte[] inflate(byte[] data) throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		// The starting capacity is twice the input length; the stream grows beyond that as needed.
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
		byte[] buffer = new byte[4096];
		while (!inflater.finished()) {
			int count = inflater.inflate(buffer);
			// A zero count while the inflater wants more input or a dictionary means the data
			// ended before the zlib stream did. Throwing here stops the loop from spinning forever
			// on the same empty read.
			if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
				throw new DataFormatException("truncated data");
			}
			out.write(buffer, 0, count);
		}
		// Releases the inflater's native memory once the whole stream has been read.
		inflater.end();
		return out.toByteArray();
	}
}
