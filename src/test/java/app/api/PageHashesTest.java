/*
 * Checks that changing the served site description makes the app fetch its menus and site config
 * again on the next page. The site map is parsed once, handed to SiteServer, and then edited in
 * place after the home page loads. The change therefore reaches the server only if it keeps
 * reading this same map.
 */
package app.api;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.Json;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class PageHashesTest {

    private static long count(SiteServer server, String path) {
        // Counts requests whose URI, cut at the first ?, equals path. For example, /api/menus?x=1
        // counts for /api/menus.
        return server.requests().stream().filter(r -> r.uri().split("\\?")[0].equals(path)).count();
    }

    /** B6: once the server's menus and site config change, the next page's hash headers make the app fetch both again. */
    @Test
    @SuppressWarnings("unchecked")
    public void changedPageHashesRefetchMenusAndSiteConfig() throws Exception {
        Map<String, Object> site = (Map<String, Object>) Json.parse(Files.readString(Paths.get("stubs/site.json")));
        SiteServer server = SiteServer.start(site);
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            // The baselines are taken after the first page, so only fetches caused by opening the
            // second page raise the counts.
            long menus = count(server, "/api/menus");
            long siteConfig = count(server, "/api/siteconfig");

            ((Map<String, Object>) site.get("siteConfig")).put("showTestTargetIndicator", true);
            ((Map<String, Object>) ((Map<String, Object>) site.get("menus")).get("navigation")).put("title", "Changed");
            AppLaunch.open(activity, server.baseUrl() + "/news/library");
            AppLaunch.idleUntil(() -> count(server, "/api/menus") > menus && count(server, "/api/siteconfig") > siteConfig);
            assertTrue(count(server, "/api/menus") > menus && count(server, "/api/siteconfig") > siteConfig);
        } finally {
            server.stop();
        }
    }
}
