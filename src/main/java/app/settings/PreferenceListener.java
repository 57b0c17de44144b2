package app.settings;

/**
 * What SettingsStore hands its events to; nothing in the app registers one.
 */
public interface PreferenceListener {
}
