package welbemex.kurogo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import app.url.KgoUrlCreator;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleActivityStartTest {

    /** Launching the app against the stand-in sends hello with its capabilities, then menus and site config. */
    @Test
    public void launchFetchesHelloMenusAndSiteConfig() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            String siteUrl = server.baseUrl() + "/";
            app.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putString("KurogoURL", siteUrl).commit();
            KgoUrlCreator.init(app, siteUrl);

            Robolectric.buildActivity(ModuleActivity.class).setup();
            List<String> uris = List.of();
            for (int i = 0; i < 100 && !(uris.contains("/api/menus") && uris.contains("/api/siteconfig")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                uris = server.requests().stream().map(r -> r.uri().split("\\?")[0]).collect(Collectors.toList());
            }
            assertTrue(server.requests().stream().anyMatch(r -> r.uri().startsWith("/?")
                    && r.uri().contains("_kgourl_capabilities=tab_bar")));
            assertTrue(uris.contains("/api/menus"));
            assertTrue(uris.contains("/api/siteconfig"));
        } finally {
            server.stop();
        }
    }
}
