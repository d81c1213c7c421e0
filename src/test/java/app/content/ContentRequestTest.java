/*
 * Robolectric tests launch a ModuleActivity against a stub site server loaded from stubs/site.json
 * and check how requests are routed. They cover a status-600 redirect, a content type handed to
 * the download manager, a messaging deep link that picks a tab, and an error dialog cleared by a
 * later response. Each test starts its own server and stops it in a finally block, so a failing
 * wait or assertion still frees it. Assertions run only after AppLaunch.idleUntil has seen its
 * condition hold, and errorDialog picks the error alert out of Robolectric's record of shown
 * dialogs.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import app.R;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class ContentRequestTest {


    /** Status 600 follows its Location: the moved page's target loads and shows. */
    @Test
    public void status600FollowsLocation() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            // Waiting for the launch page to load first means the next open starts from a settled
            // activity rather than racing the initial load.
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            AppLaunch.open(activity, server.baseUrl() + "/home/old-news");
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/news/index"));
            // This proves the old URL was really asked of the server, so the news page shown came
            // from following the 600's Location and not from a direct load.
            assertTrue(AppLaunch.requested(server, "/home/old-news"));
            assertTrue(AppLaunch.shownPage(activity).endsWith("/news/index"));
        } finally {
            server.stop();
        }
    }

    /** Content that the web view doesn't show (text/csv) goes to the external handler: the download manager. */
    @Test
    public void externalContentTypeIsDownloaded() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            AppLaunch.open(activity, server.baseUrl() + "/home/timetable.csv");
            // The service is Robolectric's shadowed download manager, so shadowOf can read what
            // the app enqueued.
            DownloadManager manager = activity.getSystemService(DownloadManager.class);
            AppLaunch.idleUntil(() -> shadowOf(manager).getRequestCount() > 0);
            DownloadManager.Request request = null;
            // The shadow looks requests up by id, and the id the app got isn't known here, so ids
            // 0 to 4 are tried and the loop stops at the first hit. If none of the five ids hits,
            // request stays null and shadowOf(request) fails the test.
            for (long id = 0; request == null && id < 5; id++) request = shadowOf(manager).getRequest(id);
            assertTrue(shadowOf(request).getUri().toString().endsWith("/home/timetable.csv"));
            // The web view keeps showing the home page, because a handed-off download doesn't
            // replace the shown content.
            assertTrue(AppLaunch.shownPage(activity).endsWith("/home/index"));
        } finally {
            server.stop();
        }
    }

    /** A messaging deep link (its path has kurogo_messaging) selects the messaging tab and opens there. */
    @Test
    public void messagingDeepLinkSelectsMessagingTab() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            // The message=7 query is what later identifies, among the server's requests, the one
            // the app made for this link.
            android.net.Uri link = android.net.Uri.parse(server.baseUrl() + "/kurogo_messaging/index?message=7");
            ModuleActivity activity = AppLaunch.start(server, new Intent(Intent.ACTION_VIEW, link));
            // A one-slot array lets the idleUntil lambda store the view it finds, since a lambda
            // may only capture effectively final locals.
            com.google.android.material.bottomnavigation.BottomNavigationView[] tabs = new com.google.android.material.bottomnavigation.BottomNavigationView[1];
            AppLaunch.idleUntil(() -> {
                android.view.ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
                // The tab view is the first child of the bottom_navigation container. While the
                // container is missing or empty this yields null, and the condition stays false
                // instead of throwing.
                tabs[0] = bar == null || bar.getChildCount() == 0 ? null : (com.google.android.material.bottomnavigation.BottomNavigationView) bar.getChildAt(0);
                // All three must hold in one wait: three tabs, the third (index 2) selected, and
                // the link's request seen by the server. Waiting on only one could let the
                // assertions run before the others settle.
                return tabs[0] != null && tabs[0].getMenu().size() == 3
                        && tabs[0].getSelectedItemId() == tabs[0].getMenu().getItem(2).getItemId()
                        && server.requests().stream().anyMatch(r -> r.uri().contains("message=7"));
            });
            assertEquals(tabs[0].getMenu().getItem(2).getItemId(), tabs[0].getSelectedItemId());
            // startsWith pins the request to the link's own path, not just any URL that carries
            // message=7.
            assertTrue(server.requests().stream().anyMatch(r -> r.uri().startsWith("/kurogo_messaging/index?") && r.uri().contains("message=7")));
        } finally {
            server.stop();
        }
    }

    /** The error dialog that shows (an alert with a button; the "updating" message has none), or null. */
    static Dialog errorDialog() {
        // The list keeps dialogs that were shown and later dismissed, hence the isShowing check.
        // The first alert that matches is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()
                    && ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).isShown()) return dialog;
        }
        return null;
    }

    /** B7: a failed request's error dialog goes once the next request's response is handled. */
    @Test
    public void handledResponseTakesDownTheErrorDialog() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            // With true, the server fails requests for /news/library, so the open below ends in
            // the error dialog; false later serves them again.
            server.dropConnections("/news/library", true);
            AppLaunch.open(activity, server.baseUrl() + "/news/library");
            AppLaunch.idleUntil(() -> errorDialog() != null);
            // The instance is kept so the later checks look at this same dialog, not whichever one
            // shows at that time.
            Dialog error = errorDialog();
            assertTrue(error != null && error.isShowing());

            server.dropConnections("/news/library", false);
            // The next request is for a different page, so the dialog going away comes from
            // handling that response, not from a retry of the failed one.
            AppLaunch.open(activity, server.baseUrl() + "/news/index");
            // The wait needs the new page shown and the old dialog gone together.
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/news/index") && !error.isShowing());
            assertFalse(error.isShowing());
        } finally {
            server.stop();
        }
    }
}
