package app.di;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import app.prefs.Preferences;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class FullResetTest {

    static boolean hasSessionCookie(SiteServer server) {
        String cookies = CookieManager.getInstance().getCookie(server.baseUrl() + "/");
        return cookies != null && cookies.contains("kgo_session");
    }

    /**
     * C6, B5: a session that expired (status 601) runs the full reset (the stored preferences and
     * the cookies go), then the app-switch reset: the site stored in use gives way to the app's
     * own site (the manifest's), where the hello goes and the content loads; the device is
     * unregistered at the site it left, with its registration's id and pass key, and registered
     * afresh at the new one.
     */
    @Test
    public void expiredSessionResetsAndSwitchesToTheAppsSite() throws Exception {
        SiteServer own = SiteServer.start(Paths.get("stubs/site.json"));
        SiteServer stored = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putString("KurogoURL", stored.baseUrl() + "/").commit();
            SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            prefs.edit().putString("push_token", "tok-1").commit();
            ModuleActivity activity = AppLaunch.start(own, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).startsWith(stored.baseUrl()) && stored.registrations().containsValue("tok-1"));
            assertTrue(stored.registrations().containsValue("tok-1"));
            Preferences.getGlobalPreferences().edit().putString("logout-token-stubu", "token").commit();
            CookieManager.getInstance().setCookie(stored.baseUrl() + "/", "kgo_session=stale");

            AppLaunch.open(activity, stored.baseUrl() + "/account/index");
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).startsWith(own.baseUrl()) && stored.registrations().isEmpty()
                    && own.registrations().containsValue("tok-1"));
            assertNull(Preferences.getGlobalPreferences().getString("logout-token-stubu", null));
            assertFalse(hasSessionCookie(stored));
            assertTrue(AppLaunch.requested(stored, "/api/device/unregister"));
            assertTrue(stored.registrations().isEmpty());
            assertTrue(AppLaunch.shownPage(activity).startsWith(own.baseUrl()));
            // The new site's registration is a fresh one: it carries no id or pass key of the old.
            assertTrue(own.registrations().containsValue("tok-1"));
            assertTrue(own.requests().stream().noneMatch(r -> r.uri().contains("pass_key=")));
        } finally {
            own.stop();
            stored.stop();
        }
    }
}
