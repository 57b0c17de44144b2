/*
 * Holds the app's encrypted API key as one public string constant.
 */
package app.core;

/**
 * The PositionStack key, hidden: this build holds none of it.
 */
public final class ConfigStrings {
	public static final String encryptedApiKey = "";
}
