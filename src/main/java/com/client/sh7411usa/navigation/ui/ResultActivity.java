/*
 * Shows one location passed in by the launching intent: its latitude, longitude and address become
 * a centered osmdroid map with a marker and a text label. Below the map, populateOptions fills a
 * container with tappable rows. addRow builds each row, and each row is wired to an action or
 * options listener that receives this activity. copyToClipboard puts a text on the system
 * clipboard and usually confirms it with a popup. The map view is paused and resumed with the
 * activity, and back navigation returns to MainActivity.
 */
package com.client.sh7411usa.navigation.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;

import app.listeners.ResultActionClickListener;
import app.listeners.ResultOptionsClickListener;

import callbacks.ViewCallbacks;

import com.client.sh7411usa.navigation.R;

import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import util.MessagePopup;
import util.StringDecoder;

public class ResultActivity extends AppCompatActivity {
    public static final int FIRST_INDEX = 0;
    /**
     * Both coordinates default to 0 when the intent lacks the extras, so a missing location
     * centers the map at 0,0.
     */
    public double latitude;
    public double longitude;
    public String address;
    public MapView mapView = null;
    /**
     * Only populateOptions reads and clears this, so only its first batch of rows can take focus.
     */
    public boolean firstRun; // true until the options are first populated
    
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and drops the
        // activities above it, instead of stacking a new copy; super then finishes this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        super.onBackPressed();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstRun = true;

        //this needs to be called before setContentView
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration.getInstance().load(this, s);

        // osmdroid sends this value as the HTTP user agent on tile requests, so downloads are
        // identified by the app's package name.
        Configuration.getInstance().setUserAgentValue(this.getPackageName());

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_result);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_result), new ViewCallbacks(13));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // show the home-as-up and home display options
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        latitude = getIntent().getDoubleExtra("LAT", 0);
        longitude = getIntent().getDoubleExtra("LNG", 0);
        address = getIntent().getStringExtra("ADDRESS");
        getIntent().getStringExtra("QUERY");

        // OsmDroid
        mapView = findViewById(R.id.map);
        // Enables pinch zoom and other multi-finger gestures on the map.
        mapView.setMultiTouchControls(true);

        TextView addressTextView = findViewById(R.id.addressTextView);
        addressTextView.setText(address);

        GeoPoint center = new GeoPoint(latitude, longitude);
        mapView.getController().setZoom(15);
        // The camera is centered on the same GeoPoint the marker uses, so the pin appears in the
        // middle of the view at zoom level 15.
        mapView.getController().setCenter(center);

        Marker marker = new Marker(mapView);
        marker.setPosition(center);
        // Anchoring at the horizontal center and the bottom puts the bottom tip of the marker
        // image on the coordinate, rather than the image's middle.
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        mapView.getOverlays().add(marker);

        populateOptions();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // mapView is assigned in onCreate, which runs before onPause and onResume, so forwarding
        // here does not hit null; the map stops and restarts its own work along with the activity.
        mapView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        mapView.onResume();
    }

    public final void addRow(LinearLayout parent, String text, View.OnClickListener listener, boolean selected) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it, so the addView below attaches it exactly once.
        View view = getLayoutInflater().inflate(R.layout.address, parent, false);
        ((TextView) view.findViewById(R.id.addressLabel)).setText(text);
        view.setOnClickListener(listener);
        parent.addView(view);
        // Only a row marked selected asks for focus, so focus starts on that row.
        if (selected) view.requestFocus();
    }

    public final void copyToClipboard(String link) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Location" is the clip's user-visible label; the copied text itself is the link
        // argument.
        ClipData clip = ClipData.newPlainText("Location", link);
        clipboard.setPrimaryClip(clip);
        // The copy always happens; only the confirmation popup is skipped on devices whose
        // Build.MANUFACTURER matches this value.
        if (!Build.MANUFACTURER.equals("LGE")) {
            MessagePopup copiedNotice = new MessagePopup(3, this, "Link copied!");
            copiedNotice.show();
        }
    }

    public final void populateOptions() {
        LinearLayout options = findViewById(R.id.optionsContainer);
        // Rows are appended to whatever the container already holds, because nothing is removed
        // first, so each call adds three more rows.
        mapView.setVisibility(View.VISIBLE); // Đảm bảo map hiển thị
        findViewById(R.id.addressTextView).setVisibility(View.VISIBLE); // Đảm bảo địa chỉ hiển thị

        // This row asks for focus only on the first call, while firstRun is still true.
        addRow(options, StringDecoder.decode(""),
                new ResultActionClickListener(this, 0), firstRun);
        addRow(options, StringDecoder.decode(""),
                new ResultActionClickListener(this, 1), false);

        addRow(options, StringDecoder.decode(""),
                new ResultOptionsClickListener(this, options, 1), false);

        // Cleared after the rows exist, so later calls add rows without moving focus.
        firstRun = false;
    }
}
