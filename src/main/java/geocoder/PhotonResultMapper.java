/*
 * Maps a Photon response onto result objects, one per feature and in the same order. Each result
 * carries the feature's coordinates, a display name joined from its properties, the query and the
 * engine.
 */
package geocoder;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.geocoding.engines.GeocodingEngine;
import com.client.sh7411usa.navigation.geocoding.engines.PhotonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns Photon's features into results.
 */
public final class PhotonResultMapper {
	public static List<GeocodingResult> toResults(PhotonResponse response, String query, GeocodingEngine engine) {
		List<GeocodingResult> results = new ArrayList<>();
		for (PhotonResponse.PhotonFeature feature : response.features) {
			PhotonResponse.PhotonGeometry geometry = feature.geometry;
			// A feature without geometry is placed at 0.0, 0.0 instead of being dropped.
			results.add(new GeocodingResult(
				geometry != null ? geometry.getLat() : 0.0,
				geometry != null ? geometry.getLng() : 0.0,
				displayName(feature.properties),
				query,
				engine
			));
		}
		return results;
	}

	// name, house number and street, city, state, postcode, country: those present, in that order
	private static String displayName(PhotonResponse.PhotonProperties p) {
		List<String> parts = new ArrayList<>();
		if (p != null) {
			String street = p.street;
			// The house number is kept only together with a street; a number with no street is
			// dropped.
			if (street != null && p.houseNumber != null) {
				street = p.houseNumber + " " + street;
			}
			// For example, house number "10", street "Downing Street", city "London" and country
			// "United Kingdom" give "10 Downing Street, London, United Kingdom".
			for (String part : new String[] {p.venueName, street, p.city, p.state, p.postcode, p.country}) {
				if (part != null && !part.isEmpty()) {
					parts.add(part);
				}
			}
		}
		// Null properties, or no usable part, give an empty name.
		return String.join(", ", parts);
	}
}
