/*
 * Marks the callback that receives EngineChain's final outcome; it adds nothing to
 * GeocodingCallback.
 */
package util;

import geocoder.GeocodingCallback;

public interface GeocodingListener extends GeocodingCallback {
}
