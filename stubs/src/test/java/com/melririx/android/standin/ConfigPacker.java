/*
 * Config packer (test stand-in tooling): packs a config XML into the channel.dat format that
 * AppConfiguration.prepare reads, for one signing-certificate fingerprint:
 * deflate(XXTEA-encrypt(xml, key = bytes of the fingerprint)), the plaintext length in the last
 * word. Run main to pack stubs/src/test/resources/channel.xml into src/main/assets/channel.dat.
 */
package com.melririx.android.standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.zip.Deflater;

public final class ConfigPacker {
	private static final int DELTA = 0x9e3779b9;

	private ConfigPacker() {
	}

	/** The SHA-1 of the certificate as uppercase, colon-separated hex. */
	public static String fingerprint(byte[] certificate) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA1").digest(certificate)) {
			sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	public static byte[] pack(String xml, String fingerprint) {
		byte[] plain = xml.getBytes(StandardCharsets.UTF_8);
		int[] v = toInts(plain, true);
		int[] k = toInts(fingerprint.getBytes(), false);
		if (k.length < 4) {
			int[] key = new int[4];
			System.arraycopy(k, 0, key, 0, k.length);
			k = key;
		}
		encrypt(v, k);
		byte[] cipher = new byte[v.length * 4];
		for (int i = 0; i < cipher.length; i++) {
			cipher[i] = (byte) (v[i >>> 2] >>> ((i & 3) * 8));
		}
		Deflater deflater = new Deflater();
		deflater.setInput(cipher);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	/** Little-endian words; with the length, one more word holds the byte count. */
	private static int[] toInts(byte[] data, boolean withLength) {
		int n = (data.length + 3) >>> 2;
		int[] words = new int[withLength ? n + 1 : n];
		for (int i = 0; i < data.length; i++) {
			words[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) * 8);
		}
		if (withLength) {
			words[n] = data.length;
		}
		return words;
	}

	/** Corrected Block TEA, the inverse of XxteaCipher's decryption. */
	private static void encrypt(int[] v, int[] k) {
		int n = v.length - 1;
		int z = v[n], y, sum = 0, q = 6 + 52 / (n + 1);
		while (q-- > 0) {
			sum += DELTA;
			int e = sum >>> 2 & 3;
			for (int p = 0; p <= n; p++) {
				y = v[(p + 1) % (n + 1)];
				z = v[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
			}
		}
	}

	public static void main(String[] args) throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		Files.write(Paths.get(args[1]), pack(xml, fingerprint(DeviceStandIn.CERTIFICATE)));
	}
}
