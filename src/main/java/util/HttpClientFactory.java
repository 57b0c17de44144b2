/*
 * Creates one OkHttpClient lazily and returns that same instance on every later call.
 */
package util;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client that the geocoding engines share.
 */
public final class HttpClientFactory {
	private static OkHttpClient client;

	/**
	 * synchronized, so two threads calling at once never create two clients.
	 */
	public static synchronized OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient();
		}
		return client;
	}
}
