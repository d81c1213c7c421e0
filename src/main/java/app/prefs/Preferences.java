package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The app's SharedPreferences files, reached statically:
 * <ul>
 * <li>app preferences: the default file, package name plus "_preferences" (settings, API cache);</li>
 * <li>global preferences: data kept across sites and sessions (login tokens, the "SiteIdsList"
 * of site ids that have preferences of their own);</li>
 * <li>site preferences: one file per site id; the current site's file is the unnamed one (null
 * name), where SiteSettings keeps the site URL;</li>
 * <li>session preferences: data of the current session.</li>
 * </ul>
 * It also holds the app-wide config caches that an app switch clears.
 * {@link #init(Context)} must run first, from the Application's onCreate.
 */
public class Preferences {
    static final String GLOBAL_PREFERENCES_NAME = "global";
    static final String SESSION_PREFERENCES_NAME = "session";
    static final String SITE_PREFERENCES_PREFIX = "site_";

    private static Context context;

    /** The stored "SiteIdsList" JSON, read once on demand; null until read. */
    public static String siteIdsJson;

    /** App-wide config caches. An app switch sets them back to null. */
    public static Object cachedConfig;
    public static Object cachedMenus;
    public static Object cachedModules;
    public static Object cachedSite;

    protected Preferences() {
    }

    /** Keeps the application context, so no Activity is pinned. */
    public static void init(Context context) {
        Preferences.context = context.getApplicationContext();
    }

    private static Context context() {
        Context current = context;
        if (current == null) {
            throw new IllegalStateException("Preferences.init(Context) has not been called");
        }
        return current;
    }

    /** The default preferences, the file that PreferenceManager.getDefaultSharedPreferences uses. */
    public static SharedPreferences getAppPreferences() {
        Context current = context();
        return current.getSharedPreferences(current.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getGlobalPreferences() {
        return context().getSharedPreferences(GLOBAL_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSession() {
        return context().getSharedPreferences(SESSION_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The preferences of the current site: the unnamed file, as SiteSettings uses it. */
    public static SharedPreferences getCurrentSitePreferences() {
        return context().getSharedPreferences((String) null, Context.MODE_PRIVATE);
    }

    /**
     * The preferences of one site, in a file named by its id (with a prefix, so that no site id
     * can name the global or session file); null for a missing or empty id.
     */
    public static SharedPreferences getSitePreferences(String siteId) {
        if (siteId == null || siteId.isEmpty()) {
            return null;
        }
        return context().getSharedPreferences(SITE_PREFERENCES_PREFIX + siteId, Context.MODE_PRIVATE);
    }

    /** A string from the global preferences, or defaultValue when it is not stored. */
    public static String getString(String key, String defaultValue) {
        return getGlobalPreferences().getString(key, defaultValue);
    }

    /** The Android release the app runs on, for example "14". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
