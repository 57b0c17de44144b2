/*
 * Robolectric tests that launch ResultActivity with a fixed coordinate, address and query in its
 * intent, then check the map, the address text and the rows of its options list. Each test calls
 * start() for a fresh activity. clicked() taps one row and reads back the text that row copied to
 * the system clipboard. The second test moves from the three-row short list to the nine-row long
 * list and back. Along the way it checks copied links, the intents that were started and which
 * views are hidden.
 */
package com.client.sh7411usa.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.sh7411usa.navigation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * The application context, used to build the intent and to reach the clipboard service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ResultActivity start() {
        // The extra keys LAT, LNG, ADDRESS and QUERY must be the names ResultActivity reads, or it
        // gets no point or address.
        Intent intent = new Intent(context, ResultActivity.class)
                .putExtra("LAT", 51.5).putExtra("LNG", -0.125).putExtra("ADDRESS", "10 Downing St").putExtra("QUERY", "no 10");
        // setup() runs create, start and resume, so the map and the option rows exist before any
        // assertion.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /**
     * Rows are counted from zero among the children of optionsContainer. A row that copies nothing
     * leaves whatever an earlier click put on the clipboard, so use this only for rows that copy.
     */
    private String clicked(ResultActivity result, int row) {
        ((LinearLayout) result.findViewById(R.id.optionsContainer)).getChildAt(row).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsThePointOnTheMapWithAMarkerAndTheAddress() {
        ResultActivity result = start();
        // The 1e-4 tolerance allows for rounding in the map centre, while the zoom level must be
        // exactly 15.
        assertEquals(51.5, result.mapView.getMapCenter().getLatitude(), 1e-4);
        assertEquals(-0.125, result.mapView.getMapCenter().getLongitude(), 1e-4);
        assertEquals(15, result.mapView.getZoomLevelDouble(), 0);
        // Assumes the marker is the first overlay; the cast fails if any other overlay was added
        // before it.
        Marker marker = (Marker) result.mapView.getOverlays().get(0);
        assertEquals(51.5, marker.getPosition().getLatitude(), 0);
        assertEquals("10 Downing St", ((TextView) result.findViewById(R.id.addressTextView)).getText().toString());
        // The short list has three rows: the Google Maps link (row 0), the Waze link (row 1) and
        // the toggle to more options (row 2).
        assertEquals(3, ((LinearLayout) result.findViewById(R.id.optionsContainer)).getChildCount());
    }

    @Test
    public void eachActionGivesItsLinkAndLessOptionsGoesBack() {
        ResultActivity result = start();
        LinearLayout options = result.findViewById(R.id.optionsContainer);
        // The coordinate links carry the latitude and longitude as given, for example 51.5 and
        // -0.125 become "query=51.5,-0.125".
        assertEquals("https://www.google.com/maps/search/?api=1&query=51.5,-0.125", clicked(result, 0));
        assertEquals("https://waze.com/ul?ll=51.5,-0.125&navigate=yes", clicked(result, 1));

        // Row 2 expands the list, which hides the map and the view under a raw resource id and
        // grows the list to nine rows.
        options.getChildAt(2).performClick();
        assertEquals(View.GONE, result.mapView.getVisibility());
        assertEquals(View.GONE, result.findViewById(2131296788).getVisibility());
        assertEquals(9, options.getChildCount());
        // In the long list, rows 3 to 5 copy address-based links with the space percent-encoded as
        // %20. Row 6 opens the geo URI as ACTION_VIEW, and row 7 shares the address followed by a
        // link.
        assertEquals("https://www.google.com/maps/search/?api=1&query=10%20Downing%20St", clicked(result, 3));
        assertEquals("https://waze.com/ul?q=10%20Downing%20St&navigate=yes", clicked(result, 4));
        assertEquals("geo:51.5,-0.125?q=51.5,-0.125(10%20Downing%20St)", clicked(result, 5));
        options.getChildAt(6).performClick();
        Intent view = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("geo:51.5,-0.125?q=51.5,-0.125(10%20Downing%20St)", view.getDataString());
        options.getChildAt(7).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("10 Downing St\nhttps://"));

        // Row 8 collapses the list back to three rows and shows the map and the address again.
        options.getChildAt(8).performClick();
        assertEquals(3, options.getChildCount());
        assertEquals(View.VISIBLE, result.mapView.getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.addressTextView).getVisibility());
    }

    @Test
    public void backReturnsToTheMainScreen() {
        ResultActivity result = start();
        // Back must start MainActivity explicitly and finish this activity; it does not just pop
        // the stack.
        result.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
