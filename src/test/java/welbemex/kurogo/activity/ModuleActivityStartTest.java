package welbemex.kurogo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import androidx.core.view.WindowCompat;
import app.R;
import app.content.OfflineNoticeTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleActivityStartTest {

    /**
     * Launched against the stand-in, the app sends hello with its capabilities, fetches menus and
     * site config, and turns the splash into the shell: toolbar, the hello's tabs in the bottom
     * navigation, and the first tab's page in a web view.
     */
    @Test
    public void launchShowsShellWithTabsAndFirstPage() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> {
                WebView web = activity.findViewById(R.id.web_view);
                return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                        && activity.findViewById(R.id.toolbar).isShown();
            });
            List<String> uris = server.requests().stream().map(r -> r.uri().split("\\?")[0]).collect(Collectors.toList());
            assertTrue(server.requests().stream().anyMatch(r -> r.uri().startsWith("/?")
                    && r.uri().contains("_kgourl_capabilities=tab_bar")));
            assertTrue(uris.containsAll(List.of("/api/menus", "/api/siteconfig", "/home/index")));

            assertTrue(activity.findViewById(R.id.toolbar).isShown());
            View bottom = activity.findViewById(R.id.bottom_navigation);
            Menu tabs = ((BottomNavigationView) ((android.view.ViewGroup) bottom).getChildAt(0)).getMenu();
            assertEquals(3, tabs.size());
            assertEquals("Home", tabs.getItem(0).getTitle().toString());
            assertEquals("Messages", tabs.getItem(2).getTitle().toString());
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
            assertTrue(page.baseUrl.endsWith("/home/index"));
            assertTrue(page.data.contains("Welcome to Stub University."));
            assertNull(OfflineNoticeTest.shownText(activity.findViewById(android.R.id.content), "Showing offline content"));
        } finally {
            server.stop();
        }
    }

    /** Edge to edge: while the splash shows, the status bar is not a light one (its icons are light). */
    @Test
    public void splashTurnsTheLightStatusBarOff() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            assertFalse(WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).isAppearanceLightStatusBars());
        } finally {
            server.stop();
        }
    }

    /** A VIEW intent's URL opens that page (marked internal); onNewIntent does the same. */
    @Test
    public void viewIntentOpensItsPage() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/news/library"));
            ModuleActivity activity = AppLaunch.start(server, view);
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/news/library"));
            assertTrue(server.requests().stream().anyMatch(r -> r.uri().startsWith("/news/library?")
                    && r.uri().contains("_kgourl_type=internal") && r.uri().contains("_kgourl_navigationparent=internal")));

            activity.onNewIntent(new Intent().putExtra("url", server.baseUrl() + "/forms/contact"));
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/forms/contact"));
            assertTrue(AppLaunch.requested(server, "/forms/contact"));
        } finally {
            server.stop();
        }
    }


    /** Back pops the shown tab's content stack; with nothing to pop, the default (finish) happens. */
    @Test
    public void backPopsContentThenFinishes() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> String.valueOf(AppLaunch.shownPage(activity)).endsWith("/home/index"));
            activity.onNewIntent(new Intent().putExtra("url", server.baseUrl() + "/news/library"));
            AppLaunch.idleUntil(() -> String.valueOf(AppLaunch.shownPage(activity)).contains("/news/library"));
            assertTrue(AppLaunch.shownPage(activity).contains("/news/library"));

            activity.onBackPressed();
            AppLaunch.idleUntil(() -> String.valueOf(AppLaunch.shownPage(activity)).endsWith("/home/index"));
            assertTrue(AppLaunch.shownPage(activity).endsWith("/home/index"));
            assertTrue(!activity.isFinishing());

            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
