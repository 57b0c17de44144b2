/*
 * Runs the app under Robolectric from a script and prints each screen. run() handles each step in
 * turn. The steps code, db and cache only touch storage and never launch anything. Any other step
 * first launches the app if nothing is on screen, then acts on the showing dialog if there is one,
 * or else on the current activity. After each screen step, settle() pumps the loopers and opens
 * activities started inside the package through open(). It also returns to a remaining screen when
 * the current one finishes, and prints the view tree, new toasts and clipboard changes. screens
 * holds one controller per activity class, so a class seen again is restarted rather than built
 * anew.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.GeocodingCallback;

import com.client.sh7411usa.navigation.geocoding.GeocodingResult;
import com.client.sh7411usa.navigation.geocoding.engines.GeocodingEngine;
import com.client.sh7411usa.navigation.ui.MainActivity;

import geocoding.cache.GeocodingCacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.StringDecoder;

/**
 * The start: Robolectric hosts the app as Android does. It creates NavigationApp, starts the manifest's
 * launcher activity, runs the steps of -Dsteps (separated by ';') and prints what the screen shows after each.
 * Steps: code TEXT (store an activation code), db NAME (a cache database of that name),
 * cache QUERY = ADDRESS@LAT,LNG (a cached result), answer ADDRESS@LAT,LNG | ... (an engine's answer to the screen),
 * type ID TEXT (ID * is the first text field), click ID-OR-TEXT (ID:N the N-th of them), back, up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One controller per activity class; a later visit to the same class reuses and restarts it.
     */
    private final Map<Class<?>, ActivityController<? extends Activity>> screens = new HashMap<>();
    /**
     * The activity on screen. It stays null until the first screen step, or until the end of run()
     * when there are no screen steps.
     */
    private Activity current;
    /**
     * How many toasts have been printed already, so settle() prints only new ones.
     */
    private int toasts;
    /**
     * The last clipboard text printed. It starts empty so that the first non-empty clip gets
     * printed.
     */
    private String clip = "";

    @Test
    public void run() throws Exception {
        // Without the steps property the list is empty, and the launch at the end still prints the
        // start screen.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            // The limit of 3 keeps TEXT with its spaces whole in words[2] for type, while rest
            // holds everything after the first word.
            String[] words = step.split(" ", 3);
            String rest = step.substring(words[0].length()).trim();
            switch (words[0]) {
                case "code":
                    // Stores the activation code synchronously with commit(), so it is in place
                    // before any screen is launched.
                    context.getSharedPreferences(StringDecoder.decode(""), 0).edit().putString(StringDecoder.decode(""), rest).commit();
                    continue;
                case "db":
                    // Replaces the static cache helper with one for the named database, using
                    // version 2 as the tests do.
                    GeocodingCacheHelper.instance = new GeocodingCacheHelper(context, rest, null, 2);
                    continue;
                case "cache": {
                    // Splitting at the first " = " keeps the query on the left and ADDRESS@LAT,LNG
                    // on the right. The row is stored with the query exactly as typed, the current
                    // time and the engine text "NOMINATIM".
                    String[] parts = rest.split(" = ", 2);
                    GeocodingResult r = result(parts[1], parts[0]);
                    ContentValues values = new ContentValues();
                    values.put("query", parts[0]);
                    values.put("latitude", r.getLatitude());
                    values.put("longitude", r.getLongitude());
                    values.put("display_address", r.getDisplayName());
                    values.put("timestamp", System.currentTimeMillis());
                    values.put("engine", "NOMINATIM");
                    GeocodingCacheHelper.getInstance().getWritableDatabase().insert("cached_results", null, values);
                    continue;
                }
                default:
                    // The setup steps continue before reaching here, so only screen steps launch
                    // the app.
                    if (current == null) launch();
            }
            Dialog dialog = dialog();
            // A showing dialog takes priority, so type, click and back act on its views rather
            // than the activity behind it.
            View root = dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            switch (words[0]) {
                case "type": {
                    // "*" picks the first EditText by class; any other key is matched by id name
                    // or shown text.
                    View view = words[1].equals("*") ? find(root, android.widget.EditText.class) : find(root, words[1]);
                    // A NumberPicker takes the text as an int; for text fields, a type step with
                    // no text clears the field.
                    if (view instanceof NumberPicker) ((NumberPicker) view).setValue(Integer.parseInt(words[2]));
                    else ((TextView) view).setText(words.length > 2 ? words[2] : "");
                    break;
                }
                case "click": click(find(root, rest)); break;
                case "back":
                    // Back cancels a showing dialog instead of going back from the activity.
                    if (dialog != null) dialog.cancel();
                    else current.onBackPressed();
                    break;
                case "up": ((AppCompatActivity) current).onSupportNavigateUp(); break;
                case "answer": {
                    List<GeocodingResult> results = new ArrayList<>();
                    // Answers are split on a literal " | ". Each result is given the whole rest as
                    // its query, so "A@1,2 | B@3,4" gives two results that share that query text.
                    for (String r : rest.split(" \\| ")) results.add(result(r, rest));
                    // Feeds the results to a GeocodingCallback built on the current activity, as
                    // if an engine named "answer" had replied; the cast requires MainActivity to
                    // be on screen.
                    new GeocodingCallback((MainActivity) current).onResults(results, "answer");
                    break;
                }
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            settle();
        }
        // When only setup steps ran, or none at all, the app is launched here so its start screen
        // is still printed.
        if (current == null) launch();
    }

    private static GeocodingResult result(String text, String query) {
        String[] at = text.split("@"), point = at[1].split(",");
        return new GeocodingResult(Double.parseDouble(point[0]), Double.parseDouble(point[1]), at[0], query, GeocodingEngine.NOMINATIM);
    }

    private void launch() throws Exception {
        System.out.println("NavigationApp created: " + context.getClass().getName());
        // The package's launch intent names the activity the manifest marks as launcher.
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        settle();
    }

    private void open(Intent intent) throws Exception {
        // The class is taken from the intent's component, so only explicit intents can be opened.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = screens.get(type);
        // As on a device, the screen being left is paused and stopped before the next one is
        // shown.
        if (current != null) screens.get(current.getClass()).pause().stop();
        // A finishing screen is destroyed and dropped, so a later visit to it builds a fresh
        // instance.
        if (current != null && current.isFinishing()) screens.remove(current.getClass()).destroy();
        if (controller == null) {
            // First visit: setup() runs create, start and resume with this intent.
            controller = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
            screens.put(type, controller);
        } else {
            // Return visit: the existing instance is restarted and resumed, and the intent for
            // this visit is not passed to it.
            controller.restart().resume();
        }
        current = controller.get();
    }

    /** Runs the UI thread and the engines' threads until they are quiet, then prints the screen. */
    private void settle() throws Exception {
        // Twenty rounds of idling with a 25 ms sleep give the engine threads about half a second
        // to post their results back to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Only the most recently started activity is taken per settle.
        Intent next = shadowOf(current).getNextStartedActivity();
        // Intents for this package are opened as screens; others, such as view or share intents,
        // are only printed with their extras.
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(context.getPackageName())) {
            open(next);
        } else if (next != null) {
            System.out.println("started: " + next + " " + next.getExtras());
        }
        // When the current screen finishes and another remains, it is destroyed and every
        // remaining controller is resumed. The last one in the map's iteration order becomes
        // current.
        if (current.isFinishing() && screens.size() > 1) {
            screens.remove(current.getClass()).pause().stop().destroy();
            current = null;
            for (ActivityController<? extends Activity> c : screens.values()) current = c.restart().resume().get();
        }
        System.out.println("== " + current.getClass().getSimpleName());
        print(current.getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  == dialog");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        // Prints one line for each toast shown since the last settle, each with the text of the
        // latest toast.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("  popup: " + ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is printed only when its text differs from the last one printed.
        if (clipboard.hasPrimaryClip() && !clip.equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString())) {
            clip = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            System.out.println("  clipboard: " + clip);
        }
    }

    /**
     * Returns null for a dismissed dialog, so steps fall back to the activity window.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void print(View view, String indent) {
        // Hidden views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        String text = null;
        if (view instanceof MapView) {
            MapView map = (MapView) view;
            text = "map centre " + map.getMapCenter() + ", zoom " + map.getZoomLevelDouble() + ", " + map.getOverlays().size() + " overlay(s)";
        } else if (view instanceof NumberPicker) {
            text = "value " + ((NumberPicker) view).getValue();
        } else if (view instanceof TextView) {
            TextView t = (TextView) view;
            // A hint is shown only when the text is empty. An error, a disabled state, and on or
            // off for checkable buttons are appended when present.
            text = "\"" + t.getText() + "\"" + (t.getText().length() == 0 && t.getHint() != null ? " hint \"" + t.getHint() + "\"" : "")
                    + (t.getError() != null ? " error \"" + t.getError() + "\"" : "") + (t.isEnabled() ? "" : " disabled")
                    + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " on" : " off") : "");
        }
        // Views that are not text, map or picker print nothing themselves, but their children are
        // still walked.
        if (text != null) System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + ": " + text);
        // A NumberPicker's children are not walked, so its inner field is not printed a second
        // time.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            // Children keep the parent's indent, so the output is a flat list in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /** The app's id name of the view, or "" when it has none. */
    private String idName(View view) {
        // Ids from the app's own package have 0x7f as their top byte. Framework and generated ids
        // get "", so they are never looked up by name.
        return view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? context.getResources().getResourceEntryName(view.getId()) : "";
    }

    /** A view of that id name or class, or one that shows that text; NAME:N is the N-th of them. */
    private View find(View view, Object key) {
        // Without a ":N" suffix the first match is used.
        int n = 1;
        if (key instanceof String && ((String) key).matches(".*:\\d+")) {
            // For "Save:2", n becomes 2 and the key becomes "Save".
            n = Integer.parseInt(((String) key).replaceAll(".*:", ""));
            key = ((String) key).replaceAll(":\\d+$", "");
        }
        List<View> found = new ArrayList<>();
        // The search goes depth first in layout order, which decides what counts as the N-th
        // match.
        search(view, key, found);
        // An error is raised when there are fewer than n matches.
        if (found.size() < n) throw new IllegalArgumentException("nothing on the screen is " + key);
        return found.get(n - 1);
    }

    private void search(View view, Object key, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A Class key matches instances of that class. A String key matches an exact id name, or
        // shown text compared without regard to case.
        if (key instanceof Class ? ((Class<?>) key).isInstance(view)
                : idName(view).equals(key)
                || view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase((String) key)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) search(((ViewGroup) view).getChildAt(i), key, found);
        }
    }

    private static void click(View view) {
        // Walks up from the view and clicks the first item or clickable view on the way, so text
        // inside a row or button clicks that row or button; if nothing qualifies, the click does
        // nothing.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A list item is clicked through its AdapterView, so the list's item click listener
            // runs with the item's position and id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }
}
