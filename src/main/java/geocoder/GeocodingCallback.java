/*
 * The two outcomes of a geocoding request: a list of results with the name of the engine that
 * found them, or an error.
 */
package geocoder;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;

import java.util.List;

public interface GeocodingCallback {
	void onResults(List<GeocodingResult> results, String engineName);

	void onError(Throwable error);
}
