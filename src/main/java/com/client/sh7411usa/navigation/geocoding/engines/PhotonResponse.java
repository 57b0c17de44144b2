package com.client.sh7411usa.navigation.geocoding.engines;

import R0.b_2;

import java.util.List;

public class PhotonResponse {

	// Модель для Photon
	@b_2("type")
	public String type;

	@b_2("features")
	public List<PhotonFeature> features;

	public static class PhotonFeature {
		@b_2("type")
		public String type;

		@b_2("geometry")
		public PhotonGeometry geometry;

		@b_2("properties")
		public PhotonProperties properties;
	}

	public static class PhotonGeometry {
		@b_2("type")
		public String type;

		@b_2("coordinates")
		public List<Double> coordinates; // [долгота, широта]

		// Удобные методы для получения lat и lng
		public double getLng() {
			return coordinates != null && !coordinates.isEmpty() ? coordinates.get(0) : 0.0;
		}

		public double getLat() {
			return coordinates != null && coordinates.size() >= 2 ? coordinates.get(1) : 0.0;
		}
	}

	public static class PhotonProperties {
		@b_2("name")
		public String venueName; // Название заведения/места

		@b_2("osm_key")
		public String osmKey;
		@b_2("osm_value")
		public String osmValue;
		@b_2("osm_type")
		public String osmType;
		@b_2("osm_id")
		public String osmId;

		public String country; // Страна
		@b_2("countrycode")
		public String countryCode; // Код страны
		public String state; // Штат/область/регион
		public String district; // Район
		public String city; // Город
		public String locality; // Название местности
		public String postcode; // Почтовый индекс
		public String type; // Тип объекта

		@b_2("housenumber")
		public String houseNumber; // Номер дома
		public String street; // Улица

		public double[] extent; // Границы места
	}
}
