/*
 * Checks, against a SiteServer loaded from stubs/site.json, that the launched ModuleActivity fills
 * its navigation drawer and that drawer rows, the search row and the footer send the expected
 * requests to that server. Each test starts its own server and stops it in a finally block. Each
 * one waits with AppLaunch.idleUntil for the views it needs, then judges taps by the paths the
 * server recorded. rowTitled is the shared lookup that turns a visible title into the row view to
 * inspect or click.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.R;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    /**
     * Scans only the list's direct children and returns the first whose navmenuItemTitle text
     * matches title exactly, or null when none matches; children without that TextView are
     * skipped.
     */
    static View rowTitled(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.navmenuItemTitle);
            // contentEquals compares against the CharSequence from getText directly, so styled
            // text still matches by its characters.
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The menus fill the drawer (heading, links with subtitles, icons from their images); a tapped link opens. */
    @Test
    public void drawerShowsMenuAndOpensTappedLink() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            // A one-slot array lets the lambda store the list it found, since a local captured by
            // a lambda must be effectively final.
            ViewGroup[] list = new ViewGroup[1];
            // The wait needs both the list and its "Contact us" row, so the rows looked up below
            // are expected to be bound already.
            AppLaunch.idleUntil(() -> (list[0] = activity.findViewById(R.id.navigation_menu_items)) != null
                    && rowTitled(list[0], "Contact us") != null);
            assertEquals("Browse", ((TextView) activity.findViewById(R.id.section_header_name)).getText().toString());
            assertEquals("Start here", ((TextView) rowTitled(list[0], "Home").findViewById(R.id.navmenuItemSubtitle)).getText().toString());
            // E1: the icon loads from the link's image; a link without one shows none.
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/news/icon.png"));
            // The assertion re-checks the condition idleUntil polled on, so the test fails here if
            // that condition never held.
            assertTrue(AppLaunch.requested(server, "/news/icon.png"));
            assertEquals(View.VISIBLE, rowTitled(list[0], "News").findViewById(R.id.menu_link_icon).getVisibility());
            assertEquals(View.GONE, rowTitled(list[0], "Home").findViewById(R.id.menu_link_icon).getVisibility());

            // The click is judged only by the server seeing a request for the link's path.
            rowTitled(list[0], "Contact us").performClick();
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/forms/contact"));
            assertTrue(AppLaunch.requested(server, "/forms/contact"));
        } finally {
            server.stop();
        }
    }

    /** The search row turns a query into the site's search URL and opens it; the footer link opens its page. */
    @Test
    public void searchRowAndFooterOpenTheirUrls() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            // Both views must exist before the query is set, because the footer is read after the
            // search.
            AppLaunch.idleUntil(() -> activity.findViewById(R.id.search_view) != null && activity.findViewById(R.id.footer_text) != null);
            androidx.appcompat.widget.SearchView search = activity.findViewById(R.id.search_view);
            // setQuery with submit set to true fires the query submit as if the user pressed
            // search.
            search.setQuery("library", true);
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/search"));
            // Only the path prefix and the q parameter are checked, so other parameters or their
            // order do not matter.
            assertTrue(server.requests().stream().anyMatch(r -> r.uri().startsWith("/search?") && r.uri().contains("q=library")));

            TextView footer = activity.findViewById(R.id.footer_text);
            assertEquals("Full site", footer.getText().toString());
            // The home index is already fetched at launch, so the click is judged by the
            // /home/index count rising above this baseline rather than by any such request
            // existing.
            int before = (int) server.requests().stream().filter(r -> r.uri().startsWith("/home/index")).count();
            footer.performClick();
            AppLaunch.idleUntil(() -> server.requests().stream().filter(r -> r.uri().startsWith("/home/index")).count() > before);
            assertTrue(server.requests().stream().filter(r -> r.uri().startsWith("/home/index")).count() > before);
        } finally {
            server.stop();
        }
    }
}
