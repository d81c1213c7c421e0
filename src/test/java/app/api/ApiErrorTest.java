/*
 * Robolectric tests of how the app reacts to the site's API outcomes, each starting ModuleActivity
 * through AppLaunch against a SiteServer built from stubs/site.json. One stops the server before
 * launch and expects the connection error dialog. One watches responseState while a request is
 * emitted into the graph's apiRequests. One turns on requiresLocation in a temp copy of the site
 * file, denies the location prompt, and expects the site's error dialog with nothing uncaught.
 */
package app.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;
import app.di.EntryPointDependencies;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;
import welbemex.kurogo.application.KurogoApplication;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {

    /** A site that can't be reached: the hello fails and an error dialog shows on the activity. */
    @Test
    public void unreachableSiteShowsErrorDialog() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        // The server is stopped before launch, so requests to its base URL find no server
        // listening.
        server.stop();
        ModuleActivity activity = AppLaunch.start(server, null);
        AppLaunch.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(activity.getString(app.R.string.error_connection_not_established_detail), message);
    }

    /**
     * B7: an API request handed to the API layer has its answer published, here the server's error
     * (recorded as it is set: the hello that follows each published result publishes again).
     */
    @Test
    public void requestedApiAnswerIsPublished() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            // The graph is reached through the application's appComponent and cast to
            // EntryPointDependencies to use its fields, so this test depends on that concrete
            // type.
            EntryPointDependencies graph = (EntryPointDependencies) ((KurogoApplication) activity.getApplication()).getAppComponent();
            // A CopyOnWriteArrayList is used because the collector may add from another thread
            // while the wait condition streams over the list.
            List<ApiResult> published = new CopyOnWriteArrayList<>();
            // The Unconfined dispatcher runs the collector directly in the emitting thread,
            // without a hop to another dispatcher.
            Job watch = FlowKt.launchIn(FlowKt.onEach(graph.getRequestState().responseState, (result, next) -> {
                published.add(result);
                return Unit.INSTANCE;
            }), CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
            // The request is sent with an empty parameter map, and the test expects the answer to
            // be an error titled Missing parameter. tryEmit's boolean result is ignored, so a
            // request the flow refuses only shows as that match never appearing.
            graph.apiRequests.tryEmit(new RequestParams(server.baseUrl() + "/api/device/register", Map.of()));
            Predicate<ApiResult> missingParameter = r -> r instanceof ApiResult.Error && "Missing parameter".equals(((ApiResult.Error) r).kurogoError.title);
            AppLaunch.idleUntil(() -> published.stream().anyMatch(missingParameter));
            // The watch is cancelled before the assert so the collector stops adding while the
            // list is checked and does not outlive the test.
            watch.cancel(null);
            assertTrue(published.stream().anyMatch(missingParameter));
        } finally {
            server.stop();
        }
    }

    /**
     * B7: the server's error answer to the hello (error 9 again after a denied location) shows as an
     * error dialog, and throws nowhere else.
     */
    @Test
    public void helloErrorAnswerShowsErrorDialog() throws Exception {
        Path site = Files.createTempFile("site", ".json");
        // Only the exact text "requiresLocation": false is replaced, so the copy changes only if
        // the file spells it that way.
        Files.writeString(site, Files.readString(Paths.get("stubs/site.json")).replace("\"requiresLocation\": false", "\"requiresLocation\": true"));
        SiteServer server = SiteServer.start(site);
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // This collects errors thrown on any thread that has no handler of its own, so such a
        // crash becomes a failure of the last assert.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
            ModuleActivity activity = AppLaunch.start(server, null);
            ShadowActivity shadow = shadowOf(activity);
            AppLaunch.idleUntil(() -> shadow.getLastRequestedPermission() != null
                    && Manifest.permission.ACCESS_FINE_LOCATION.equals(shadow.getLastRequestedPermission().requestedPermissions[0]));
            ShadowActivity.PermissionsRequest prompt = shadow.getLastRequestedPermission();
            // The activity's own result handler is called with the prompt's request code and a
            // denial, as the system would deliver it.
            activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            AppLaunch.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
            android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
            assertNotNull(dialog);
            assertEquals("Location required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals("This site needs your location.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(List.of(), uncaught);
        } finally {
            // The previous handler is restored in finally so later tests run with it even when
            // this one fails.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            server.stop();
        }
    }
}
