package app.di;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import app.prefs.Preferences;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class FullResetTest {

    static long homeRequests(SiteServer server) {
        return server.requests().stream().filter(r -> r.uri().split("\\?")[0].equals("/home/index")).count();
    }

    static boolean hasSessionCookie(SiteServer server) {
        String cookies = CookieManager.getInstance().getCookie(server.baseUrl() + "/");
        return cookies != null && cookies.contains("kgo_session");
    }

    /**
     * C6: a session that expired (status 601) runs the full reset: the stored preferences and the
     * cookies are gone, and the tab's shown page is requested again.
     */
    @Test
    public void expiredSessionClearsPreferencesAndCookiesAndReloads() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            Preferences.getGlobalPreferences().edit().putString("logout-token-stubu", "token").commit();
            CookieManager.getInstance().setCookie(server.baseUrl() + "/", "kgo_session=stale");
            long before = homeRequests(server);

            AppLaunch.open(activity, server.baseUrl() + "/account/index");
            AppLaunch.idleUntil(() -> homeRequests(server) > before && !hasSessionCookie(server));
            assertTrue(AppLaunch.requested(server, "/account/index"));
            assertNull(Preferences.getGlobalPreferences().getString("logout-token-stubu", null));
            assertFalse(hasSessionCookie(server));
            assertTrue(homeRequests(server) > before);
        } finally {
            server.stop();
        }
    }
}
