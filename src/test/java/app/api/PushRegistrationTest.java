/*
 * Checks device registration for push across a site change. A token stored under push_token before
 * launch must reach the first server's register endpoint. After the site URLs switch to a second
 * server, the first server must see an unregister and the second a registration of the same token.
 * Both servers are started from the same site file and stopped at the end.
 */
package app.api;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import app.di.EntryPointDependencies;
import app.site.SiteUrls;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.application.KurogoApplication;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /** B5: a stored push token registers the device with the site (the answer is cached); a site change unregisters it there. */
    @Test
    public void storedTokenRegistersAndSiteChangeUnregisters() throws Exception {
        SiteServer first = SiteServer.start(Paths.get("stubs/site.json"));
        SiteServer second = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The package name plus _preferences is the file that PreferenceManager's default
            // shared preferences use, so the app finds the token there.
            SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            prefs.edit().putString("push_token", "tok-1").commit();
            AppLaunch.start(first, null);
            AppLaunch.idleUntil(() -> first.registrations().containsValue("tok-1"));
            assertTrue(first.requests().stream().anyMatch(r -> r.uri().startsWith("/api/device/register?") && r.uri().contains("token=tok-1")));
            AppLaunch.idleUntil(() -> prefs.contains("messagingRegistrationResponseJson"));
            assertTrue(prefs.contains("messagingRegistrationResponseJson"));

            ((EntryPointDependencies) ((KurogoApplication) app).getAppComponent()).siteSettings.getValue().urls.tryEmit(new SiteUrls(second.baseUrl() + "/", second.baseUrl() + "/"));
            AppLaunch.idleUntil(() -> AppLaunch.requested(first, "/api/device/unregister") && second.registrations().containsValue("tok-1"));
            assertTrue(AppLaunch.requested(first, "/api/device/unregister"));
            assertTrue(second.registrations().containsValue("tok-1"));
        } finally {
            first.stop();
            second.stop();
        }
    }
}
