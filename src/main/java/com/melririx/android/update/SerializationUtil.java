package com.melririx.android.update;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A class wrapper for serialization/deserialization of objects to strings
 */
public class SerializationUtil {
	
	/**
	 * Serialize object into string
	 * @param obj object to convert into string
	 * @return a string of serialized data
	 * @throws IOException
	 */
	public static String serialize(Serializable obj) throws IOException {
		if (obj == null) return "";
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(obj);
			out.close();

			// Get the bytes of the serialized object
			byte[] buf = bos.toByteArray();

			return encode(buf);
		} catch (Exception e) {
			throw new IOException("Serialization error: " + e.getMessage());
		}
	}

	/**
	 * Encode the raw bytes into string
	 * @param bytes byte array to encode
	 * @return a string of encoded raw bytes
	 */
	public static String encode(byte[] bytes) {
		StringBuffer strbuf = new StringBuffer(bytes.length * 2);
		int i;
		for (i = 0; i < bytes.length; i++) {
			strbuf.append((char) (((bytes[i] >> 4) & 0xF) + ('a')));
			strbuf.append((char) (((bytes[i]) & 0xF) + ('a')));
		}
		return strbuf.toString();
	}

	/**
	 * Convert encoded string of raw bytes into byte array
	 * @param str encoded string to decode
	 * @return byte[] a byte array of raw bytes
	 */
	public static byte[] decode(String str) {
		byte[] bytes = new byte[str.length() / 2];
		int i;

		for (i = 0; i < str.length(); i += 2) {
			char c = str.charAt(i);
			bytes[i / 2] = (byte) ((c - 'a') << 4);
			c = str.charAt(i + 1);
			bytes[i / 2] += (c - 'a');
		}
		return bytes;
	}

	/**
	 * Deserializes a string of data to an object.
	 * @param str a string of data in string format
	 * @return deserialized object
	 * @throws IOException the error during the deserialization process.
	 */
	public static Object deserialize(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return null;
		}
		Object o = null;
		try {
			ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(decode(str)));
			o = in.readObject();
		} catch (Exception e) {
			throw new IOException("Deserialization error: " + e.getMessage());
		}
		return o;
	}
}
