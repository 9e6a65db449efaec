/*
 * Decodes a Base64 string, decrypts it with DES in ECB mode with PKCS5 padding, and returns the
 * plaintext read as UTF-8.
 */
package com.melririx.android.babosangjatv.auth.web;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesDecryptor {
	public static String decrypt(String input) throws UnsupportedEncodingException
			, InvalidKeyException
			, NoSuchAlgorithmException
			, InvalidKeySpecException
			, BadPaddingException
			, IllegalBlockSizeException
			, NoSuchPaddingException {
		// Null or empty input is rejected before any decoding, with an IllegalArgumentException
		// that is not among the declared exceptions.
		if (TextUtils.isEmpty(input)) throw new IllegalArgumentException("encrypted must not be null");
		byte[] keyBytes = "".getBytes();
		byte[] encryptedBytes = Base64.decode(input, Base64.DEFAULT);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		DESKeySpec dks = new DESKeySpec(keyBytes);
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(dks);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// doFinal removes the PKCS5 padding and throws BadPaddingException when the padding does
		// not check out, as with a wrong key or damaged data.
		byte[] bytes = cipher.doFinal(encryptedBytes);
		return new String(bytes, "UTF-8");
	}
}
