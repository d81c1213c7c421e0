package app.settings;

import android.content.SharedPreferences;

/**
 * Where the app's settings are stored: the app preferences, the file that the settings screen
 * (root_preferences) writes. Registered as a Koin singleton by the default settings module.
 */
public final class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
