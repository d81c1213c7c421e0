package welbemex.kurogo.cookies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;

@RunWith(RobolectricTestRunner.class)
public class AppExitCookieCleanupStartTest {

    private Intent startedWith(String enabled) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("IsEnabledAggressiveSessionCookieClearance", enabled);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            AppLaunch.start(server, null);
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (AppExitCookieCleanupService.class.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        } finally {
            server.stop();
        }
    }

    /** A6: with the meta-data true and the app in the foreground, resuming starts the cleanup service. */
    @Test
    public void metaDataTrueStartsTheCleanupService() throws Exception {
        assertEquals(AppExitCookieCleanupService.class.getName(), startedWith("true").getComponent().getClassName());
    }

    /** The manifest's false leaves it off. */
    @Test
    public void metaDataFalseLeavesItOff() throws Exception {
        assertNull(startedWith("false"));
    }
}
