/*
 * Checks that losing the network makes the activity show an offline notice and that the notice
 * sits wholly above the bottom navigation. The test fires onLost itself, through the callbacks the
 * app registered with Robolectric's ConnectivityManager shadow. shownText then finds the notice in
 * the view tree, and the two views' screen positions are compared.
 */
package app.content;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.R;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class OfflineNoticeTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly and
     * which is shown. isShown also needs every ancestor visible, so a matching but hidden view is
     * skipped; the result is null when nothing matches.
     */
    public static TextView shownText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** When the network goes, a "Showing offline content" snackbar shows above the bottom navigation. */
    @Test
    public void networkLossShowsOfflineSnackbarAboveBottomNavigation() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            // The network active before launch is captured here so the callbacks can later be told
            // that this same network was lost.
            ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            Network network = manager.getActiveNetwork();
            ModuleActivity activity = AppLaunch.start(server, null);
            ViewGroup[] bar = new ViewGroup[1];
            AppLaunch.idleUntil(() -> {
                bar[0] = activity.findViewById(R.id.bottom_navigation);
                // The bar must be laid out (children and a nonzero height) for the position check,
                // and at least one callback must exist, or the loop below would fire nothing.
                return bar[0].getChildCount() > 0 && bar[0].getHeight() > 0 && !shadowOf(manager).getNetworkCallbacks().isEmpty();
            });
            View content = activity.findViewById(android.R.id.content);
            // No notice shows before the loss, so the one found later is caused by it.
            assertNull(shownText(content, "Showing offline content"));

            // Every registered callback gets onLost, whichever part of the app registered it.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
                callback.onLost(network);
            }
            TextView[] notice = new TextView[1];
            AppLaunch.idleUntil(() -> (notice[0] = shownText(content, "Showing offline content")) != null);

            // getLocationOnScreen fills [x, y], so index 1 is the top edge. The notice's bottom
            // (top plus height) may touch the bar's top but not pass it: a notice at y 1500 with
            // height 100 fits a bar at y 1600. The assertion message prints both numbers.
            int[] noticeAt = new int[2];
            notice[0].getLocationOnScreen(noticeAt);
            int[] barAt = new int[2];
            bar[0].getLocationOnScreen(barAt);
            assertTrue(noticeAt[1] + notice[0].getHeight() + " <= " + barAt[1], noticeAt[1] + notice[0].getHeight() <= barAt[1]);
        } finally {
            server.stop();
        }
    }
}
