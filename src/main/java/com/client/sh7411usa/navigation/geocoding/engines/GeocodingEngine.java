package com.client.sh7411usa.navigation.geocoding.engines;

public enum GeocodingEngine {
	NOMINATIM, PHOTON, POSITION_STACK, MAPBOX, RADAR, GOOGLE, HERE, UNSPECIFIED
}
