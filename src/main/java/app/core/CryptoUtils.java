/*
 * Two static helpers: deriveKey always returns the same constant string, and decrypt returns its
 * data unchanged, whatever key it is given.
 */
package app.core;

/**
 * The hidden API key stays hidden: this build has no key and no cipher, so nothing is decrypted.
 */
public final class CryptoUtils {
	public static String deriveKey() {
		return "";
	}

	public static String decrypt(String data, String key) {
		return data;
	}
}
