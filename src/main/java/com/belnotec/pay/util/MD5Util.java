/*
 * Hashes text with MD5 and formats the 16-byte digest as 32 lower-case hex characters;
 * doubleMd5Encode hashes that hex string a second time.
 */
package com.belnotec.pay.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of UTF-8 text as 32 lower-case hex digits.
 */
public class MD5Util {

	public static String Md5(String text) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen; it is
			// rethrown unchecked rather than returned as a value.
			throw new IllegalStateException(e);
		}
		byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff makes the byte unsigned and %02x pads it, e.g. byte -1 gives "ff"
			// and byte 10 gives "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** The MD5 of the MD5 of the text: the form in which passwords are sent. */
	public static String doubleMd5Encode(String text) {
		// The inner hash's 32-character hex string is the input of the outer hash, not its raw
		// bytes.
		return Md5(Md5(text));
	}
}
