package com.client.sh7411usa.navigation.geocoding;

import com.client.sh7411usa.navigation.geocoding.engines.GeocodingEngine;

public class GeocodingResult {
    private final double latitude;
    private final double longitude;
    private final String displayName;
    private final String originalQuery;
    private final GeocodingEngine originalEngine;

    public GeocodingResult(double latitude, double longitude, String displayName, String originalQuery, GeocodingEngine originalEngine) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.displayName = displayName;
        this.originalQuery = originalQuery;
        this.originalEngine = originalEngine;
    }

    public String getDisplayName() { return displayName; }
    public double getLatitude() { return latitude; }
    public double getLongitude() {
        return longitude;
    }

    public GeocodingEngine getOriginalEngine() {
        return originalEngine;
    }

    public String getOriginalQuery() {
        return originalQuery;
    }
}
