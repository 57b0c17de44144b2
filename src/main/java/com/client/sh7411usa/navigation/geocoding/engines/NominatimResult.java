package com.client.sh7411usa.navigation.geocoding.engines;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NominatimResult {

	public String lat;
	public String lon;

	@SerializedName("display_name")
	public String displayName;

	public Map<String, String> address; // Для детального адреса
}
