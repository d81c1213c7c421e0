package app.prefs;

/** Preferences under the name that ComponentProvider's full reset reaches them by. */
public final class PreferenceStore extends Preferences {
    private PreferenceStore() {
    }
}
