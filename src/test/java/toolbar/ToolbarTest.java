package toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.adapters.ListenerUtil;
import bottomnav.BottomNavBadge;
import com.google.android.material.badge.BadgeDrawable;
import java.util.List;
import welbemex.kurogo.application.KurogoApplication;
import app.R;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {


    static String navigation(Toolbar toolbar) {
        return String.valueOf(toolbar.getNavigationContentDescription());
    }

    /** Clicks the toolbar's navigation button (the child that carries its description). */
    public static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getNavigationContentDescription().equals(toolbar.getChildAt(i).getContentDescription())) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * At a tab's root the toolbar's button opens (then closes) the drawer; deeper in the tab it is a back
     * button that pops the page.
     */
    @Test
    public void navigationButtonOpensDrawerAtRootAndGoesBackDeeper() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index") && navigation(toolbar).equals("Open drawer"));
            assertEquals("Open drawer", navigation(toolbar));
            clickNavigation(toolbar);
            // The drawer's state turned open: the same button now closes it.
            AppLaunch.idleUntil(() -> navigation(toolbar).equals("Close drawer"));
            assertEquals("Close drawer", navigation(toolbar));
            clickNavigation(toolbar);
            AppLaunch.idleUntil(() -> navigation(toolbar).equals("Open drawer"));

            AppLaunch.open(activity, server.baseUrl() + "/news/library");
            String back = activity.getString(R.string.browser_back);
            AppLaunch.idleUntil(() -> navigation(toolbar).equals(back));
            assertEquals(back, navigation(toolbar));
            clickNavigation(toolbar);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            assertTrue(AppLaunch.shownPage(activity).endsWith("/home/index"));
        } finally {
            server.stop();
        }
    }

    /** E4: a toolbar item with an unread count shows the count in its badge, and a tap runs its action. */
    @Test
    public void menuItemShowsUnreadBadgeAndRunsItsAction() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            AppLaunch.idleUntil(() -> toolbar.getMenu().size() > 0);
            ToolbarViewModel model = ((KurogoApplication) activity.getApplication()).getAppComponent().coordinator().toolbar.getValue();
            boolean[] ran = {false};
            model.menuItems.setValue(List.of(new MenuItemViewModel("Inbox", MenuItemViewModel.Kind.ALWAYS,
                    new MenuItemViewModel.Icon(null, R.drawable.menu_user_legacy), new BottomNavBadge.Count(3), item -> ran[0] = true)));
            AppLaunch.idleUntil(() -> "Inbox".contentEquals(toolbar.getMenu().getItem(0).getTitle()));
            BadgeDrawable badge = (BadgeDrawable) ListenerUtil.getListener(toolbar, R.id.user_menu_badge_drawable);
            assertEquals(3, badge.getNumber());
            toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
            assertTrue(ran[0]);
        } finally {
            server.stop();
        }
    }
}
