/*
 * Runs the app against a site server built from stubs/site.json, makes a web login return on a
 * device that reports strong biometrics, and answers the biometric prompt that appears. A
 * cancelled challenge must leave the login dialog showing, with no /login request sent yet.
 * Pressing the dialog's positive button brings up a new challenge, and once that one succeeds the
 * site's logout token is stored and the dialog closes. The server is stopped in the finally block
 * whatever the outcome.
 */
package app.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import app.prefs.Preferences;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class BiometricLoginTest {

    /**
     * F2: a web login's return to the app, on a device with biometrics, waits for a biometric
     * challenge over the app's activity: a declined challenge shows the login dialog again; its
     * retry, once the challenge passes, sends the login request, which logs in.
     */
    @Test
    public void declinedChallengeAsksAgainAndAPassedOneLogsIn() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            // Waits for the home page, so the app has finished starting before biometrics are set
            // up.
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            // Set on the activity's own BiometricManager, before any login asks whether it can
            // authenticate.
            ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
            biometrics.setCanAuthenticate(true);
            biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);

            // The login URL carries the page to return to and the credentials in its query.
            AppLaunch.open(activity, server.baseUrl() + "/login?_kgologin_from_url=" + server.baseUrl() + "/account/index&username=alice&password=secret");
            // The biometric fragment being present shows that a challenge is up; the idle that
            // follows lets its prompt session start before it is answered.
            AppLaunch.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment") != null);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog loginDialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(loginDialog.isShowing());
            // The cancelled challenge must not have let the login request through.
            assertFalse(AppLaunch.requested(server, "/login"));

            // The positive button retries, which asks for biometrics again.
            loginDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            // Polls until the login answer has been stored under the site's key.
            AppLaunch.idleUntil(() -> Preferences.getGlobalPreferences().getString("logout-token-stubu", null) != null);
            assertNotNull(Preferences.getGlobalPreferences().getString("logout-token-stubu", null));
            assertFalse(loginDialog.isShowing());
        } finally {
            server.stop();
        }
    }
}
