package app.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.widget.TextView;
import app.di.EntryPointDependencies;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
        server.stop();
        ModuleActivity activity = AppLaunch.start(server, null);
        AppLaunch.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(activity.getString(app.R.string.error_connection_not_established_detail), message);
    }

    private static List<String> shownTitles() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()).collect(Collectors.toList());
    }

    /** B7: an API request handed to the API layer has its answer published: the server's error shows as a dialog. */
    @Test
    public void requestedApiErrorAnswerShowsErrorDialog() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            ((EntryPointDependencies) ((KurogoApplication) activity.getApplication()).getAppComponent()).apiRequests
                    .tryEmit(new RequestParams(server.baseUrl() + "/api/device/register", Map.of()));
            AppLaunch.idleUntil(() -> shownTitles().contains("Missing parameter"));
            assertEquals(List.of("Missing parameter"), shownTitles());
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
        Files.writeString(site, Files.readString(Paths.get("stubs/site.json")).replace("\"requiresLocation\": false", "\"requiresLocation\": true"));
        SiteServer server = SiteServer.start(site);
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
            ModuleActivity activity = AppLaunch.start(server, null);
            ShadowActivity shadow = shadowOf(activity);
            AppLaunch.idleUntil(() -> shadow.getLastRequestedPermission() != null
                    && Manifest.permission.ACCESS_FINE_LOCATION.equals(shadow.getLastRequestedPermission().requestedPermissions[0]));
            ShadowActivity.PermissionsRequest prompt = shadow.getLastRequestedPermission();
            activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            AppLaunch.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
            android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
            assertNotNull(dialog);
            assertEquals("Location required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals("This site needs your location.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(List.of(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            server.stop();
        }
    }
}
