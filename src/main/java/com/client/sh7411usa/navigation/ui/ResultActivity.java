package com.client.sh7411usa.navigation.ui;

import H1.a_2;
import H1.b_2;

import M.F_2;

import N1.e_2;

import O1.f_2;

import P1.c;
import P1.d_2;
import P1.h_2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.p_2;

import app.listeners.ResultActionClickListener;
import app.listeners.ResultOptionsClickListener;

import app.settings.y_2;

import callbacks.ViewCallbacks;

import com.client.sh7411usa.navigation.R;

import f.K_2;
import f.j_2;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.widget.e1_2;

import org.osmdroid.views.MapView;

import strings.StringDecoder;

public class ResultActivity extends j_2 {
    public static final int FIRST_INDEX = 0;
    public double latitude;
    public double longitude;
    public String address;
    public MapView mapView = null;
    public boolean firstRun; // true until the options are first populated
    
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        super.onBackPressed();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstRun = true;

        //this needs to be called before setContentView
        b_2 o = a_2.o();
        SharedPreferences s = getSharedPreferences(y_2.a(this), 0);
        o.D = getPackageName();
        try { // pretty package name + version
            PackageInfo pi = getPackageManager().getPackageInfo(o.D, PackageManager.GET_META_DATA);
            o.D = o.D + "/" + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the plain package name
        }

        if (s.getString("osmdroid.basePath", null) == null
                || !new File(s.getString("osmdroid.basePath", null)).exists()) {

            File alternativeBasePath = o.c(this);
            File alternativeCachePath = o.d(this);

            if (!alternativeBasePath.exists() || !a_2.v(alternativeBasePath)) {
                final File defaultPath = new File(getFilesDir(), "osmdroid");
                alternativeBasePath = defaultPath;
                alternativeCachePath = new File(alternativeBasePath, "tiles");
                alternativeCachePath.mkdirs();
            }

            final SharedPreferences.Editor e = s.edit();
            e.putString("osmdroid.basePath", alternativeBasePath.getAbsolutePath());
            e.putString("osmdroid.cachePath", alternativeCachePath.getAbsolutePath());
            e.apply();

            o.q = alternativeBasePath;
            o.r = alternativeCachePath;
            o.g = getPackageName();
            final SharedPreferences.Editor edit = s.edit();
            edit.putString("osmdroid.basePath", o.c(null).getAbsolutePath());
            edit.putString("osmdroid.cachePath", o.d(null).getAbsolutePath());
            edit.putBoolean("osmdroid.DebugMode", o.b);
            edit.putBoolean("osmdroid.DebugDownloading", o.e);
            edit.putBoolean("osmdroid.DebugMapView", o.c);
            edit.putBoolean("osmdroid.DebugTileProvider", o.d);
            edit.putBoolean("osmdroid.HardwareAcceleration", o.f);
            edit.putBoolean("osmdroid.TileDownloaderFollowRedirects",
                    o.B);
            edit.putString("osmdroid.userAgentValue", o.g);

            for (final String key : s.getAll().keySet()) { // remove all keys
                if (key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                    edit.remove(key);
                }
            }
            for (final Map.Entry<String, String> entry : o.h.entrySet()) {
                edit.putString("osmdroid.additionalHttpRequestProperty." + entry.getKey(),
                        entry.getValue());
            }

            edit.putLong("osmdroid.gpsWaitTime", o.a);
            edit.putInt("osmdroid.cacheMapTileCount", o.i);
            edit.putInt("osmdroid.tileDownloadThreads", o.j);
            edit.putInt("osmdroid.tileFileSystemThreads", o.k);
            edit.putInt("osmdroid.tileDownloadMaxQueueSize", o.l);
            edit.putInt("osmdroid.tileFileSystemMaxQueueSize", o.m);
            edit.putLong("osmdroid.ExpirationExtendedDuration", o.s);
            if (o.t != null) edit.putLong("osmdroid.ExpirationOverride", o.t);
            edit.putInt("osmdroid.ZoomSpeedDefault", o.u);
            edit.putInt("osmdroid.animationSpeedShort", o.v);
            edit.putBoolean("osmdroid.mapViewRecycler", o.w);
            edit.putInt("osmdroid.cacheTileOvershoot", o.x);
            edit.putBoolean("osmdroid.enforceTileSystemBounds",
                    o.C);

            edit.apply();
        } else {
            o.q =
                    new File(s.getString("osmdroid.basePath", o.c(this)
                            .getAbsolutePath()));
            o.r =
                    new File(s.getString("osmdroid.cachePath", o.d(this)
                            .getAbsolutePath()));
            o.b = s.getBoolean("osmdroid.DebugMode", o.b);
            o.e = s.getBoolean("osmdroid.DebugDownloading",
                    o.e);
            o.c = s.getBoolean("osmdroid.DebugMapView", o.c);
            o.d = s.getBoolean("osmdroid.DebugTileProvider",
                    o.d);
            o.f = s.getBoolean("osmdroid.HardwareAcceleration",
                    o.f);

            o.g = s.getString("osmdroid.userAgentValue", getPackageName());

            final HashMap<String, String> requestHeaders = o.h;
            if (requestHeaders != null) {
                requestHeaders.clear();

                for (final String key : s.getAll().keySet()) {
                    if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                        requestHeaders.put(key.substring(39), s.getString(key, null));
                    }
                }
            }

            o.a = s.getLong("osmdroid.gpsWaitTime",
                    o.a);
            o.j =
                    (short) s.getInt("osmdroid.tileDownloadThreads", o.j);
            o.k =
                    (short) s.getInt("osmdroid.tileFileSystemThreads", o.k);
            o.l =
                    (short) s.getInt("osmdroid.tileDownloadMaxQueueSize", o.l);
            o.m =
                    (short) s.getInt("osmdroid.tileFileSystemMaxQueueSize", o.m);

            // negative durations are stored as zero
            final long durationHoursAsMilliseconds = s.getLong("osmdroid.ExpirationExtendedDuration",
                    o.s);
            if (durationHoursAsMilliseconds < 0) {
                o.s = 0l;
            } else {
                o.s = durationHoursAsMilliseconds;
            }

            o.w = s.getBoolean("osmdroid.mapViewRecycler", o.w);
            o.u = s.getInt("osmdroid.ZoomSpeedDefault", o.u);
            o.v = s.getInt("osmdroid.animationSpeedShort", o.v);
            o.x = (short) s.getInt("osmdroid.cacheTileOvershoot", o.x);
            o.B = s.getBoolean("osmdroid.TileDownloaderFollowRedirects", o.B);
            o.C =
                    s.getBoolean("osmdroid.enforceTileSystemBounds", false);

            if (s.contains("osmdroid.ExpirationOverride")) {
                o.t =
                        s.getLong("osmdroid.ExpirationOverride", -1);
                if (o.t == -1)
                    o.t = null;
            }
        }

        String sqliteArchiveName = "cache.db";
        String tileSourceName = o.d(null).getAbsolutePath() + File.separator + sqliteArchiveName;

        File f = new File(tileSourceName);
        long length = 0;

        if (f.exists()){
            length = f.length();
        }
        long availableFreeSpace = o.d(null).getFreeSpace();
        long totalSpaceAvailableForTiles = availableFreeSpace + length;

        if (o.n > totalSpaceAvailableForTiles) {
            o.n = (long) (totalSpaceAvailableForTiles * 0.95);
            o.o = (long) (totalSpaceAvailableForTiles * 0.9);
        }

        a_2.o().g = this.getPackageName();

        p_2.a(this);
        setContentView(R.layout.activity_result);

        F_2.u(findViewById(R.id.activity_result), new ViewCallbacks(13));
        K_2 actionBar = l();
        if (actionBar != null) {
            // show the home-as-up and home display options
            e1_2 decorToolbar = (e1_2) actionBar.e_3;
            int displayOptions = decorToolbar.b;
            actionBar.h = true;
            decorToolbar.a(displayOptions & ~4 | 4);
            e1_2 homeToolbar = (e1_2) actionBar.e_3;
            homeToolbar.a(homeToolbar.b & ~2 | 2);
        }

        latitude = getIntent().getDoubleExtra("LAT", 0);
        longitude = getIntent().getDoubleExtra("LNG", 0);
        address = getIntent().getStringExtra("ADDRESS");
        getIntent().getStringExtra("QUERY");

        // OsmDroid
        mapView = findViewById(R.id.map);
        mapView.setMultiTouchControls(true);

        TextView addressTextView = findViewById(R.id.addressTextView);
        addressTextView.setText(address);

        e_2 center = new e_2(latitude, longitude);
        ((f_2)mapView.getController()).a.d(15);
        ((f_2)mapView.getController()).c(center);

        d_2 marker = new d_2(mapView);
        e_2 position = new e_2();
        position.b = center.b;
        position.a = center.a;
        position.c = center.c;
        marker.d = position;
        if (marker.f()) {
            Q1.b_2 infoWindow = marker.b;
            if (infoWindow != null) {
                infoWindow.a();
            }
            marker.g();
        }
        new N1.b_2(center.b, center.a, center.b, center.a);
        marker.e = 0.5F;
        marker.f = 1.0F;
        mapView.getOverlays().add(marker);

        populateOptions();
    }

    @Override
    public final void onPause() {
        super.onPause();

        c om = (c) mapView.getOverlayManager();
        P1.h_2 ov = om.a;
        Iterator<P1.e_2> it = new P1.b_2(om).iterator();
        while (it.hasNext()){
            it.next().getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        c om = (c) mapView.getOverlayManager();
        P1.h_2 ov = om.a;
        Iterator<P1.e_2> it = new P1.b_2(om).iterator();
        while (it.hasNext()){
            it.next().getClass();
        }
    }

    public final void addRow(android.widget.LinearLayout parent, String text, View.OnClickListener listener, boolean selected) {
        android.view.View view = getLayoutInflater().inflate(R.layout.address, parent, false);
        ((android.widget.TextView) view.findViewById(R.id.addressLabel)).setText(text);
        view.setOnClickListener(listener);
        parent.addView(view);
        if (selected) view.requestFocus();
    }

    public final void copyToClipboard(String address) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Location", address);
        clipboard.setPrimaryClip(clip);
        if (!Build.MANUFACTURER.equals("LGE")) {
            n0.h_2 copiedNotice = new n0.h_2(3, this, "Link copied!");
            copiedNotice.b();
        }
    }

    public final void populateOptions() {
        LinearLayout options = findViewById(R.id.optionsContainer);
        mapView.setVisibility(android.view.View.VISIBLE); // Đảm bảo map hiển thị
        findViewById(R.id.addressTextView).setVisibility(android.view.View.VISIBLE); // Đảm bảo địa chỉ hiển thị

        addRow(options, StringDecoder.decode(""),
                new ResultActionClickListener(this, 0), firstRun);
        addRow(options, StringDecoder.decode(""),
                new ResultActionClickListener(this, 1), false);

        addRow(options, StringDecoder.decode(""),
                new ResultOptionsClickListener(this, options, 1), false);

        firstRun = false;
    }
}
