package toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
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
    static void clickNavigation(Toolbar toolbar) {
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
}
