/*
 * decode returns its argument unchanged, whatever it is given.
 */
package util;

/**
 * The app's hidden strings: this build decodes none of them, so each one stays as it is given.
 */
public final class StringDecoder {
	public static String decode(String s) {
		return s;
	}
}
