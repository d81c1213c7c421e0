/*
 * Launches the app against a local site server and exercises the toolbar's account menu popup.
 * labels walks a view tree depth-first and collects each shown view's text, or its content
 * description when it is not a TextView. It adds the matching views to a second list in the same
 * order, so an index from one list finds the view in the other. popup reads the latest PopupWindow
 * recorded by Robolectric. Each step waits with AppLaunch.idleUntil because menu setup, popup
 * display and page requests happen asynchronously.
 */
package app.usermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import app.R;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class UserMenuTest {

    /** The shown texts and content descriptions under [view], in order; [views] gets the views that carry them. */
    static List<String> labels(View view, List<View> views) {
        List<String> out = new ArrayList<>();
        // An empty TextView is skipped without falling back to its content description.
        CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // isShown requires the view and all its ancestors to be visible, so hidden rows are left
        // out.
        if (label != null && label.length() > 0 && view.isShown()) {
            out.add(label.toString());
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            // A parent's label comes before its children's, which gives top-to-bottom order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(labels(((ViewGroup) view).getChildAt(i), views));
        }
        return out;
    }

    /**
     * Null until the app has shown a popup.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * E6: the toolbar's user menu item shows the popup with the stand-in's user menu (the menus' footer,
     * the heading, the links, the close row); a link opens its page, the close row dismisses the popup.
     */
    @Test
    public void userMenuItemShowsPopupWhoseLinkOpensAndCloseRowDismisses() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // The menu is filled after launch, so wait until it has items.
            AppLaunch.idleUntil(() -> toolbar.getMenu().size() > 0);
            assertEquals("Open account menu", toolbar.getMenu().getItem(0).getTitle().toString());

            toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
            List<View> views = new ArrayList<>();
            // Waits for the close row, not just for the popup to show, so its rows are in place; a
            // throwaway list keeps this polling from filling views.
            AppLaunch.idleUntil(() -> popup() != null && popup().isShowing()
                    && labels(popup().getContentView(), new ArrayList<>()).contains("Close account menu"));
            // views is filled only once, so its indexes line up with rows.
            List<String> rows = labels(popup().getContentView(), views);
            assertEquals(List.of("Full site", "Mine", "Messages", "My account", "Account", "Sign in", "Close account menu"), rows);

            ((View) views.get(rows.indexOf("My account")).getParent().getParent()).performClick();
            // The link counts as opened once the server has received the page request.
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/account/index"));
            assertTrue(AppLaunch.requested(server, "/account/index"));

            views.get(rows.indexOf("Close account menu")).performClick();
            AppLaunch.idleUntil(() -> !popup().isShowing());
            assertFalse(popup().isShowing());
        } finally {
            // The server is stopped in finally, so a failing assertion does not leave it running.
            server.stop();
        }
    }
}
