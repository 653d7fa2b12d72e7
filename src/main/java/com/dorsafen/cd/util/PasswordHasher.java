package com.dorsafen.cd.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of the launch password; only this hash is stored.
 */
public class PasswordHasher {

	/**
	 * SHA-256 of the UTF-8 bytes, as lower-case hex.
	 */
	public static String hash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(
					password.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
