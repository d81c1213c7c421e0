package app.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import app.prefs.Preferences;
import java.nio.file.Paths;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class BiometricLoginTest {

    /**
     * F2: a biometric-gated web login over the app's activity: a declined challenge shows the login
     * dialog again; its retry, once the challenge passes, sends the login request (here the
     * app-package login URL, which the app's login handlers turn into the login POST).
     */
    @Test
    public void declinedChallengeAsksAgainAndAPassedOneLogsIn() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
            BiometricManager biometrics = activity.getSystemService(BiometricManager.class);
            ShadowBiometricManager shadowBiometrics = Shadow.extract(biometrics);
            shadowBiometrics.setCanAuthenticate(true);
            shadowBiometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            String url = "welbemex.kurogo://login?username=alice&password=secret";
            LoginWebHelper helper = new LoginWebHelper(activity, CoroutineScopeKt.MainScope(), url,
                    loginUrl -> { AppLaunch.open(activity, loginUrl); return Unit.INSTANCE; }, null);

            assertTrue(helper.tryLaunch(activity, url));
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(helper.loginDialog.isShowing());

            helper.loginDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            AppLaunch.idleUntil(() -> Preferences.getGlobalPreferences().getString("logout-token-stubu", null) != null);
            assertNotNull(Preferences.getGlobalPreferences().getString("logout-token-stubu", null));
            assertTrue(AppLaunch.requested(server, "/login"));
            assertNull(helper.loginDialog);
        } finally {
            server.stop();
        }
    }
}
