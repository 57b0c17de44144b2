package com.client.sh7411usa.navigation.geocoding.engines;

import java.util.List;

public class PositionStackResponse {

	// Модель для PositionStack
	public List<PositionStackResult> data;

	public static class PositionStackResult {
		public double latitude;
		public double longitude;
		public String label;     // Основное поле с форматированным адресом
		public String name;
		public String country;
		public String country_code;
		public String region;
		public String locality;
		public String street;
	}
}
