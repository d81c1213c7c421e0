package app.prefs;

/**
 * Names of the per-login-key entries in the global preferences, in the same "name-key" form as the
 * login store's "logout-token-%s", "user-attributes-%s" and "refresh-user-api-url-%s".
 */
public final class PreferenceKeys {
    private PreferenceKeys() {
    }

    /**
     * The entry holding the session data of one login key; for example "abc" gives
     * "session-data-abc". Its encrypted copy is stored under "EncryptServiceV23" plus this name.
     */
    public static String forKey(String key) {
        return "session-data-" + key;
    }
}
