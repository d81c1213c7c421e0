/*
 * Sets up a browser package that the package manager resolves both for a VIEW intent on a bare
 * http URI and for the Custom Tabs service action, and binds a local Binder to that service's
 * component. When the app starts against the site server, any transaction on that binder sets a
 * flag, and the test waits for it. The server is stopped in the finally block even when the wait
 * fails.
 */
package app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsWarmUpTest {

    /** F6: with a browser that provides Custom Tabs, the app binds to its service and warms it up. */
    @Test
    public void startBindsToTheCustomTabsServiceAndWarmsItUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String browser = "com.example.browser";
        ResolveInfo view = new ResolveInfo();
        view.activityInfo = new ActivityInfo();
        view.activityInfo.packageName = browser;
        view.activityInfo.name = browser + ".Main";
        // Registers the browser as the match for a VIEW intent on an http URI with no host.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), view);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = browser;
        service.serviceInfo.name = browser + ".CustomTabs";
        // The service is registered for the Custom Tabs action restricted to that same package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage(browser), service);
        // The browser's service: the warm-up call arrives as a transaction of its interface.
        AtomicBoolean called = new AtomicBoolean();
        Binder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                called.set(true);
                // reply is null when the caller expects no answer, as in a one-way call; otherwise
                // it gets a no-exception header followed by an int, so the caller has a result to
                // read.
                if (reply != null) {
                    reply.writeNoException();
                    reply.writeInt(1);
                }
                return true;
            }
        };
        // Any bind to this component name is handed this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(browser, browser + ".CustomTabs"), binder);
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            AppLaunch.start(server, null);
            // Polls the app's main looper until the binder has been called.
            AppLaunch.idleUntil(called::get);
            assertTrue(called.get());
        } finally {
            server.stop();
        }
    }
}
