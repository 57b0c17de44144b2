/*
 * One way to geocode a query, answering through the callback either at once or later.
 */
package geocoder;

public interface GeocodingService {
	void request(String query, GeocodingCallback callback);
}
