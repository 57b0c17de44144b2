package com.client.sh7411usa.navigation.geocoding.engines;

import R0.b_2;

import java.util.Map;

public class NominatimResult {

	public String lat;
	public String lon;

	@b_2("display_name")
	public String displayName;

	public Map<String, String> address; // Для детального адреса
}
