/*
 * Checks the bottom tab bar of the launched ModuleActivity against a SiteServer loaded from
 * stubs/site.json: which root page a tab selection shows, and where the unread message count
 * appears. Both tests reach the BottomNavigationView as the first child of the bottom_navigation
 * container, read the shown page through AppLaunch.shownPage, and stop the server in finally.
 */
package app.bottomnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.adapters.ListenerUtil;
import app.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {


    /** Selecting a tab shows its page; reselecting a tab takes it back to its root page. */
    @Test
    public void selectShowsTabAndReselectResetsIt() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            BottomNavigationView tabs = (BottomNavigationView) ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0);

            // Item 1 is the second tab, whose root page is /news/index.
            tabs.setSelectedItemId(tabs.getMenu().getItem(1).getItemId());
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/news/index"));
            assertTrue(AppLaunch.shownPage(activity).endsWith("/news/index"));

            // Opening another page inside the tab gives the next selection somewhere to return
            // from.
            AppLaunch.open(activity, server.baseUrl() + "/news/library");
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).contains("/news/library"));
            assertTrue(AppLaunch.shownPage(activity).contains("/news/library"));
            // Selecting the already selected tab again takes it from the library page back to its
            // root.
            tabs.setSelectedItemId(tabs.getMenu().getItem(1).getItemId());
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/news/index"));
            assertTrue(AppLaunch.shownPage(activity).endsWith("/news/index"));
        } finally {
            server.stop();
        }
    }

    /** E4, E5: the pages' unread message count (two unread) badges the messaging tab and the user menu item. */
    @Test
    public void unreadCountBadgesTheMessagingTabAndTheUserMenuItem() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            BottomNavigationView tabs = (BottomNavigationView) ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // Badges appear only once the pages report the count, so the wait covers both the tab
            // badge and the toolbar's stored badge drawable.
            AppLaunch.idleUntil(() -> tabs.getBadge(2) != null && ListenerUtil.getListener(toolbar, R.id.user_menu_badge_drawable) != null);
            // findItem takes item id 2, the same id getBadge takes, which here is the Messages
            // tab.
            assertEquals("Messages", tabs.getMenu().findItem(2).getTitle().toString());
            assertEquals(2, tabs.getBadge(2).getNumber());
            // The tab with id 0 gets no badge.
            assertNull(tabs.getBadge(0));
            // The toolbar keeps the user menu's BadgeDrawable as a view tag under
            // user_menu_badge_drawable, read back with ListenerUtil.getListener.
            assertEquals(2, ((BadgeDrawable) ListenerUtil.getListener(toolbar, R.id.user_menu_badge_drawable)).getNumber());
        } finally {
            server.stop();
        }
    }
}
