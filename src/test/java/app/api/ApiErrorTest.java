package app.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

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
}
