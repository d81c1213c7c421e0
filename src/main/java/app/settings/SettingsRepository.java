package app.settings;

/**
 * Access to the app's settings, over the {@link SettingsStore} that holds them. Registered as a
 * Koin singleton by the default settings module.
 */
public final class SettingsRepository {
    public final SettingsStore store;

    public SettingsRepository(SettingsStore store) {
        this.store = store;
    }
}
