/*
 * Tests the modal content path: opening the account page leads to the login page, which loads in a
 * ContentDialogFragment, and the test then checks its failure, Retry, toolbar title and close.
 * dialogPage reads the base URL of the last HTML the dialog's web view loaded as data. It returns
 * an empty string when the fragment, view, web view or load is missing, so idle waits can call it
 * at any time. errorDialog picks the showing alert whose positive button is visible. The
 * application's component gives the modal presenter, whose dialogFragment field tells whether the
 * dialog is still held.
 */
package app.content.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import app.R;
import app.di.EntryPointDependencies;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.SiteServer;
import toolbar.ToolbarTest;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;
import welbemex.kurogo.application.KurogoApplication;

@RunWith(RobolectricTestRunner.class)
public class ModalContentTest {

    static String dialogPage(ContentDialogFragment fragment) {
        View root = fragment == null ? null : fragment.getView();
        WebView web = root == null ? null : root.findViewById(R.id.web_view);
        // The page is known by its base URL, because content reaches the web view through
        // loadDataWithBaseURL and not through a plain URL load.
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
    }

    static AlertDialog errorDialog() {
        // The error's dialog, not the "updating" message (also an alert dialog, without buttons).
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                // A null button, or one that is not VISIBLE, marks an alert that is not the error
                // dialog.
                android.widget.Button retry = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                if (retry != null && retry.getVisibility() == View.VISIBLE) return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * C4: a request for the modal (the login page that a 600 sends to it) shows in the dialog; its
     * failure shows the error with Retry, which loads it again; its toolbar (E4) shows the page's
     * title as the web view reports it; closed with its close button, the presenter lets the dialog go.
     */
    @Test
    public void modalRequestShowsRetriesAndDismisses() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            // Requests for /login now fail, so the redirect from /account/index ends in a failed
            // modal load and its error dialog.
            server.dropConnections("/login", true);
            AppLaunch.open(activity, server.baseUrl() + "/account/index");
            AppLaunch.idleUntil(() -> errorDialog() != null);
            // The modal fragment already exists while its load has failed.
            assertNotNull(ContentDialogFragment.findFragment(activity));
            assertNotNull(errorDialog());

            server.dropConnections("/login", false);
            // With /login served again, pressing the positive button, Retry, loads the modal's
            // request once more.
            errorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppLaunch.idleUntil(() -> dialogPage(ContentDialogFragment.findFragment(activity)).contains("/login"));
            ContentDialogFragment fragment = ContentDialogFragment.findFragment(activity);
            assertTrue(dialogPage(fragment).contains("/login"));
            // The activity's own page is unchanged, since the modal content goes only into the
            // dialog.
            assertTrue(AppLaunch.shownPage(activity).endsWith("/home/index"));

            Toolbar bar = fragment.getView().findViewById(R.id.toolbar);
            // This wait covers both the toolbar being shown and its navigation button carrying the
            // "Close" description.
            AppLaunch.idleUntil(() -> bar.isShown() && "Close".equals(String.valueOf(bar.getNavigationContentDescription())));
            assertEquals("Close", String.valueOf(bar.getNavigationContentDescription()));
            WebView web = fragment.getView().findViewById(R.id.web_view);
            // The shadow hands out the chrome client the app set, so calling onReceivedTitle here
            // stands in for the web view reporting a title.
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Sign in");
            AppLaunch.idleUntil(() -> "Sign in".equals(String.valueOf(bar.getTitle())));
            assertEquals("Sign in", String.valueOf(bar.getTitle()));
            ToolbarTest.clickNavigation(bar);
            // Casting the application's component reaches the same modal presenter instance that
            // the app uses.
            EntryPointDependencies graph = (EntryPointDependencies) ((KurogoApplication) RuntimeEnvironment.getApplication()).getAppComponent();
            // Once the dialog is closed, the presenter's dialogFragment and the fragment lookup
            // must both be null.
            AppLaunch.idleUntil(() -> graph.getModalContentPresenter().dialogFragment == null);
            assertNull(ContentDialogFragment.findFragment(activity));
            assertNull(graph.getModalContentPresenter().dialogFragment);
        } finally {
            server.stop();
        }
    }
}
