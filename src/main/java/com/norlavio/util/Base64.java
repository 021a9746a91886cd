package com.norlavio.util;

import java.io.IOException;

/**
 * Standard-alphabet Base64 for UrlSigner, handed on to android.util.Base64.
 */
public class Base64 {

	public static byte[] decode(String s) throws IOException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}

	/** One line with padding and no line breaks, as a URL parameter needs. */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
