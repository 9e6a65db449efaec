/*
 * Computes a SHA-1 fingerprint of the app's first signing certificate and formats it as uppercase
 * two-digit hex pairs joined by colons; for example, bytes 0x0A and 0xFF give "0A:FF". A failed
 * package lookup or digest lookup is printed and yields an empty string.
 */
package com.melririx.android.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureHasher {
	public static String getSignatureFingerprint(Context context) {
		String fingerFor = "";
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			// Only the first signing certificate is hashed.
			byte[] b = signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] digest = md.digest(b);
			// Two hex digits per byte plus a colon between bytes, so 20 bytes need 59 characters.
			StringBuilder hexSb = new StringBuilder(digest.length * 3 - 1);
			// Stops before the last byte so that byte can be appended without a trailing colon.
			for (int i = 0; i < digest.length - 1; i++) {
				String hex = Integer.toHexString(digest[i] & 0xFF);
				if (hex.length() == 1) {
					hexSb.append("0");
				}
				hexSb.append(hex.toUpperCase()).append(":");
			}
			String hex = Integer.toHexString(digest[digest.length-1] & 0xFF);
			if (hex.length() == 1) {
				hexSb.append("0");
			}
			hexSb.append(hex.toUpperCase());
			fingerFor = hexSb.toString();
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			fingerFor = "";
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			fingerFor = "";
		}
		return fingerFor;
	}
}
