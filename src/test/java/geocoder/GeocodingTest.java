/*
 * Robolectric tests for the geocoding engines and the helpers they use. answer() turns the
 * asynchronous GeocodingService callback into a blocking value, which is either the result list or
 * the error. The tests check four things. Each network engine reports an IllegalArgumentException
 * through onError. The cache engine matches a query whatever its case and surrounding spaces.
 * Photon JSON is mapped to results and display names. Street types and state names are shortened.
 */
package geocoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.geocoding.engines.CachedGeocodingEngine;
import com.client.sh7411usa.navigation.geocoding.engines.GeocodingEngine;
import com.client.sh7411usa.navigation.geocoding.engines.NominatimEngine;
import com.client.sh7411usa.navigation.geocoding.engines.PhotonEngine;
import com.client.sh7411usa.navigation.geocoding.engines.PhotonResponse;
import com.client.sh7411usa.navigation.geocoding.engines.PositionStackEngine;
import com.google.gson.Gson;

import geocoding.cache.GeocodingCacheHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeocodingTest {
    /** What a service answers: its results, or its error. */
    private static Object answer(GeocodingService service, String query) throws Exception {
        // Whichever callback fires first completes the future; a second completion has no effect,
        // so only the first answer counts.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        service.request(query, new GeocodingCallback() {
            @Override
            public void onResults(List<GeocodingResult> results, String engineName) {
                answer.complete(results);
            }

            @Override
            public void onError(Throwable error) {
                answer.complete(error);
            }
        });
        // The ten-second limit turns an engine that never calls back into a TimeoutException
        // instead of a hung test.
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void eachNetworkEngineHandsItsErrorToItsCallback() throws Exception {
        for (GeocodingService engine : new GeocodingService[] {new NominatimEngine(), new PhotonEngine(), new PositionStackEngine()}) {
            // The engine's simple class name is the assertion message, so a failure names the
            // engine that did not report the expected error.
            assertTrue(engine.getClass().getSimpleName(), answer(engine, "10 Main Street") instanceof IllegalArgumentException);
        }
    }

    @Test
    public void theCacheAnswersItsQueryWhateverTheCaseAndNothingElse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A new helper replaces the static instance so the cache holds only the row inserted
        // below.
        GeocodingCacheHelper.instance = new GeocodingCacheHelper(context, null, null, 2);
        ContentValues values = new ContentValues();
        // The row goes straight into cached_results with the query already lowercased and trimmed.
        // Its engine text "RETIRED" must come back as GeocodingEngine.UNSPECIFIED.
        values.put("query", "main st");
        values.put("latitude", 1.0);
        values.put("longitude", 2.0);
        values.put("display_address", "1 Main St");
        values.put("timestamp", 1);
        values.put("engine", "RETIRED");
        GeocodingCacheHelper.getInstance().getWritableDatabase().insert("cached_results", null, values);

        // " Main ST " finds the "main st" row, so the lookup trims and lowercases the query before
        // comparing.
        List<?> hit = (List<?>) answer(new CachedGeocodingEngine(), " Main ST ");
        GeocodingResult result = (GeocodingResult) hit.get(0);
        assertEquals("1 Main St", result.getDisplayName());
        assertEquals(2.0, result.getLongitude(), 0);
        assertEquals(GeocodingEngine.UNSPECIFIED, result.getOriginalEngine());
        // A query with no cached row yields an empty list through onResults, not an error.
        assertEquals(new ArrayList<>(), answer(new CachedGeocodingEngine(), "elsewhere"));
    }

    @Test
    public void photonFeaturesBecomeResultsWithThePartsThatArePresent() {
        // GeoJSON coordinates are ordered longitude then latitude, so [-73.98,40.75] must become
        // latitude 40.75 and longitude -73.98.
        PhotonResponse response = new Gson().fromJson("{\"features\":["
                + "{\"geometry\":{\"coordinates\":[-73.98,40.75]},\"properties\":{\"name\":\"Empire\",\"housenumber\":\"350\","
                + "\"street\":\"5th Avenue\",\"city\":\"New York\",\"state\":\"New York\",\"postcode\":\"10118\",\"country\":\"USA\"}},"
                + "{\"geometry\":{\"coordinates\":[2.35,48.85]},\"properties\":{\"street\":\"Rue de Rivoli\",\"city\":\"Paris\"}}]}",
                PhotonResponse.class);
        // The first feature has every part. The house number and street are joined by a space and
        // the other parts by commas. The second feature has only a street and city, so its name is
        // just those two.
        List<GeocodingResult> results = PhotonResultMapper.toResults(response, "q", GeocodingEngine.PHOTON);
        assertEquals(40.75, results.get(0).getLatitude(), 0);
        assertEquals(-73.98, results.get(0).getLongitude(), 0);
        assertEquals("Empire, 350 5th Avenue, New York, New York, 10118, USA", results.get(0).getDisplayName());
        assertEquals("Rue de Rivoli, Paris", results.get(1).getDisplayName());
    }

    @Test
    public void streetTypesAndStatesTakeTheirPostalAbbreviations() {
        // The trailing street type is shortened whatever its case ("STREET" becomes "St"), the
        // other words keep their text, and a name with no street type is returned unchanged.
        assertEquals("North Park Ave", AddressAbbreviations.abbreviateStreet("North Park Avenue"));
        assertEquals("Elm St", AddressAbbreviations.abbreviateStreet("Elm STREET"));
        assertEquals("Broadway", AddressAbbreviations.abbreviateStreet("Broadway"));
        // STATE_ABBREVIATIONS is keyed by lowercase state names.
        assertEquals("NY", AddressAbbreviations.STATE_ABBREVIATIONS.get("new york"));
    }
}
