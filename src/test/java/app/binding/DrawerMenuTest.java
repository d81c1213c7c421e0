package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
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

    static View rowTitled(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.navmenuItemTitle);
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The menus fill the drawer (heading, links with subtitles); a tapped link opens and the drawer closes. */
    @Test
    public void drawerShowsMenuAndOpensTappedLink() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            ViewGroup[] list = new ViewGroup[1];
            AppLaunch.idleUntil(() -> (list[0] = activity.findViewById(R.id.navigation_menu_items)) != null
                    && rowTitled(list[0], "Contact us") != null);
            DrawerLayout drawer = activity.findViewById(R.id.navigation_drawer);
            assertEquals("Browse", ((TextView) activity.findViewById(R.id.section_header_name)).getText().toString());
            assertEquals("Start here", ((TextView) rowTitled(list[0], "Home").findViewById(R.id.navmenuItemSubtitle)).getText().toString());

            rowTitled(list[0], "Contact us").performClick();
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/forms/contact"));
            assertTrue(AppLaunch.requested(server, "/forms/contact"));
            assertTrue(!drawer.isDrawerOpen(drawer.getForegroundGravity()));
        } finally {
            server.stop();
        }
    }
}
