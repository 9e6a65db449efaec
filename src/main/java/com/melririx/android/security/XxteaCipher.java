/*
 * Decrypts XXTEA data in three steps. The bytes are packed into little-endian 32-bit words, the
 * rounds are run backward over those words, and the words are turned back into bytes cut to the
 * length held in the last decrypted word.
 */
package com.melririx.android.security;

/*
 * Corrected Block TEA (xxtea) decryption.
 */
public final class XxteaCipher {
	/**
	 * Empty input is returned as is. Otherwise the last decrypted word is read as the plaintext
	 * byte length, and null comes back if it is negative or exceeds the buffer.
	 */
	public static final byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toByteArray(xxteaDecrypt(toIntArray(data, false), toIntArray(key, false)), true);
    }

	// XXTEA.

	private static final int MX(int sum, int y, int z, int p, int e, int[] k) {
		return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
	}

	private static final int[] xxteaDecrypt(int[] v, int[] k) {
		int n = v.length - 1;

		if (n < 1) {
			return v;
		}
		if (k.length < 4) {
			// Keys shorter than four words are padded, and the missing words stay zero.
			int[] key = new int[4];
			System.arraycopy(k, 0, key, 0, k.length);
			k = key;
		}
		int z = v[n], y = v[0], sum, e, DELTA = 0x9e3779b9, q;
		// The round count depends on the word count: 4 words give 6 + 52/4 = 19 rounds. sum starts
		// at 19 * DELTA and wraps as an int, so it reaches exactly 0 after the last round.
		q = 6 + 52 / (n + 1);
		sum = q * DELTA;
		while (sum != 0) {
			e = sum >>> 2 & 3;
			// Words are undone from last to first, the reverse of encryption, and each step uses
			// its neighbour that has already been restored.
			for (int p = n; p > 0; p--) {
				z = v[p - 1];
				y = v[p] - MX(sum, y, z, p, e, k);
				v[p] = y;
			}
			z = v[n];
			y = v[0] - MX(sum, y, z, 0, e, k);
			v[0] = y;
			sum = sum - DELTA;
		}
		return v;
	}

	private static final int[] toIntArray(byte[] data, boolean includeLength) {
		// Rounds up to whole words: 5 bytes need 2 words, and the second word holds one byte in
		// its low 8 bits.
		int n = (((data.length & 3) == 0) ? (data.length >>> 2)
				: ((data.length >>> 2) + 1));
		int[] intarray;
		if (includeLength) {
			intarray = new int[n + 1];
			intarray[n] = data.length;
		}
		else {
			intarray = new int[n];
		}

		int b, i, shift;
		for (b = 0, i = 0, shift = 0; b < data.length; b++, shift += 8) {
			if (shift == 32) {
				shift = 0;
				i++;
			}
			// Little-endian: byte b lands at bit 8*(b mod 4) of word b/4.
			intarray[i] |= (0x000000ff & ((int) data[b])) << shift;
		}

		return intarray;
	}

	private static final byte[] toByteArray(int[] intarray,
			boolean includeLength) {
		int length;
		int n = intarray.length << 2;

		if (includeLength) {
			length = intarray[intarray.length - 1];

			if (length < 0 || length > n) {
				return null;
			}
		}
		else {
			length = n;
		}

		byte[] data = new byte[length];

		int b, shift, i;
		for (b = 0, shift = 0, i = 0; b < length; b++, shift += 8) {
			if (shift == 32) {
				shift = 0;
				i++;
			}
			data[b] = (byte) ((intarray[i] >>> shift) & 0xff);
		}
		return data;
	}
}
