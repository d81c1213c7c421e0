package welbemex.kurogo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import app.site.SiteSettings;
import app.url.KgoUrlCreator;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubs.SiteServer;

/** Test helper: starts the app as the launcher does, against the site server stand-in. */
public final class AppLaunch {
    private AppLaunch() {}

    /**
     * Points the app's own site (the manifest's meta-data "KurogoURL") at [server] and starts
     * ModuleActivity with [intent] (null: the launcher's). A site stored in the preferences, which
     * a test may set, stays the site in use.
     */
    public static ModuleActivity start(SiteServer server, Intent intent) {
        return launch(server, intent).get();
    }

    /** As [start], but hands back the activity's controller, for its later lifecycle steps. */
    public static ActivityController<ModuleActivity> launch(SiteServer server, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("KurogoURL", server.baseUrl() + "/");
        // As the app's start does, for the site in use.
        KgoUrlCreator.init(app, new SiteSettings(metaData, app.getSharedPreferences((String) null, Context.MODE_PRIVATE)).currentUrl());
        // As on a device, the active network has internet access (Robolectric's default one lacks it).
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        return Robolectric.buildActivity(ModuleActivity.class, intent).setup();
    }

    /** Runs the main looper (and lets the app's threads work) until [condition] holds, or about 10 s pass. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** True once the server was asked for [path] (query left out). */
    public static boolean requested(SiteServer server, String path) {
        return server.requests().stream().anyMatch(r -> r.uri().split("\\?")[0].equals(path));
    }

    /** Hands [url] to the running activity as a new intent's "url" extra. */
    public static void open(ModuleActivity activity, String url) {
        activity.onNewIntent(new Intent().putExtra("url", url));
    }

    /** The base URL of the page that the shown web view loaded last, or "" when none shows one. */
    public static String shownPage(android.app.Activity activity) {
        android.webkit.WebView web = activity.findViewById(app.R.id.web_view);
        if (web == null || !web.isShown() || shadowOf(web).getLastLoadDataWithBaseURL() == null) return "";
        return shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
    }
}
