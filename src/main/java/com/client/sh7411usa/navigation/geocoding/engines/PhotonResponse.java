package com.client.sh7411usa.navigation.geocoding.engines;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotonResponse {

	// Модель для Photon
	@SerializedName("type")
	public String type;

	@SerializedName("features")
	public List<PhotonFeature> features;

	public static class PhotonFeature {
		@SerializedName("type")
		public String type;

		@SerializedName("geometry")
		public PhotonGeometry geometry;

		@SerializedName("properties")
		public PhotonProperties properties;
	}

	public static class PhotonGeometry {
		@SerializedName("type")
		public String type;

		@SerializedName("coordinates")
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
		@SerializedName("name")
		public String venueName; // Название заведения/места

		@SerializedName("osm_key")
		public String osmKey;
		@SerializedName("osm_value")
		public String osmValue;
		@SerializedName("osm_type")
		public String osmType;
		@SerializedName("osm_id")
		public String osmId;

		public String country; // Страна
		@SerializedName("countrycode")
		public String countryCode; // Код страны
		public String state; // Штат/область/регион
		public String district; // Район
		public String city; // Город
		public String locality; // Название местности
		public String postcode; // Почтовый индекс
		public String type; // Тип объекта

		@SerializedName("housenumber")
		public String houseNumber; // Номер дома
		public String street; // Улица

		public double[] extent; // Границы места
	}
}
