/*
 * Builds two lookup tables of postal abbreviations once, in a static block, from flat arrays of
 * name and abbreviation pairs. abbreviateStreet rewrites a road name word by word through the
 * street table; the state table is public for other code to read directly.
 */
package geocoder;

import java.util.HashMap;

/**
 * The usual postal abbreviations of street types and of US state names.
 */
public final class AddressAbbreviations {
	private static final HashMap<String, String> STREET_ABBREVIATIONS = new HashMap<>();
	public static final HashMap<String, String> STATE_ABBREVIATIONS = new HashMap<>();

	static {
		String[] streets = {
			"alley", "Aly", "avenue", "Ave", "boulevard", "Blvd", "circle", "Cir", "court", "Ct",
			"drive", "Dr", "expressway", "Expy", "freeway", "Fwy", "highway", "Hwy", "lane", "Ln",
			"parkway", "Pkwy", "place", "Pl", "road", "Rd", "square", "Sq", "street", "St",
			"terrace", "Ter", "trail", "Trl"
		};
		// Reads the array two at a time, name then abbreviation, so it relies on the array having
		// an even length.
		for (int i = 0; i < streets.length; i += 2) {
			STREET_ABBREVIATIONS.put(streets[i], streets[i + 1]);
		}
		String[] states = {
			"alabama", "AL", "alaska", "AK", "arizona", "AZ", "arkansas", "AR", "california", "CA",
			"colorado", "CO", "connecticut", "CT", "delaware", "DE", "district of columbia", "DC",
			"florida", "FL", "georgia", "GA", "hawaii", "HI", "idaho", "ID", "illinois", "IL",
			"indiana", "IN", "iowa", "IA", "kansas", "KS", "kentucky", "KY", "louisiana", "LA",
			"maine", "ME", "maryland", "MD", "massachusetts", "MA", "michigan", "MI", "minnesota", "MN",
			"mississippi", "MS", "missouri", "MO", "montana", "MT", "nebraska", "NE", "nevada", "NV",
			"new hampshire", "NH", "new jersey", "NJ", "new mexico", "NM", "new york", "NY",
			"north carolina", "NC", "north dakota", "ND", "ohio", "OH", "oklahoma", "OK", "oregon", "OR",
			"pennsylvania", "PA", "rhode island", "RI", "south carolina", "SC", "south dakota", "SD",
			"tennessee", "TN", "texas", "TX", "utah", "UT", "vermont", "VT", "virginia", "VA",
			"washington", "WA", "west virginia", "WV", "wisconsin", "WI", "wyoming", "WY"
		};
		// State keys are full lower-case names, some of several words, such as "new york", so a
		// lookup must lower-case the whole name first.
		for (int i = 0; i < states.length; i += 2) {
			STATE_ABBREVIATIONS.put(states[i], states[i + 1]);
		}
	}

	/** Abbreviates each word of the road that is a street type: "Main Street" -> "Main St". */
	public static String abbreviateStreet(String road) {
		// Splitting on runs of whitespace after trimming collapses spacing: "  Old   Mill  Road "
		// gives the words Old, Mill and Road. An empty road gives one empty word and comes back as
		// "".
		String[] words = road.trim().split("\\s+");
		for (int i = 0; i < words.length; i++) {
			// Keys are lower case, so "STREET", "street" and "Street" all become "St". Every
			// matching word is replaced, so "Trail Street" gives "Trl St".
			String abbreviation = STREET_ABBREVIATIONS.get(words[i].toLowerCase());
			if (abbreviation != null) {
				words[i] = abbreviation;
			}
		}
		return String.join(" ", words);
	}
}
