package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import stubs.SiteServer;
import welbemex.kurogo.activity.ModuleActivity;

/** The app started the launcher's way against the stand-in, with the location the site asks for. */
@RunWith(RobolectricTestRunner.class)
public class LocationAtStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private SiteServer server;

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Starts the stand-in for stubs/site.json with [from] replaced by [to], and the app against it. */
    private ModuleActivity start(String from, String to) throws Exception {
        Path site = Files.createTempFile("site", ".json");
        Files.writeString(site, Files.readString(Paths.get("stubs/site.json")).replace(from, to));
        server = SiteServer.start(site);
        app.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putString("KurogoURL", server.baseUrl() + "/").commit();
        return Robolectric.buildActivity(ModuleActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private boolean requested(String path, String query) {
        return server.requests().stream().anyMatch(r -> r.uri().startsWith(path)
                && URLDecoder.decode(r.uri(), StandardCharsets.UTF_8).contains(query));
    }

    @Test
    public void helloSendsTheDeviceLocationWhenTheSiteRequiresIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start("\"requiresLocation\": false", "\"requiresLocation\": true");
        idleUntil(() -> !locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.5);
        here.setLongitude(-71.25);
        locationManager.simulateLocation(here);
        idleUntil(() -> requested("/?", "_kgourl_lat=42.5"));
        assertTrue(requested("/?", "_kgourl_lat=42.5") && requested("/?", "_kgourl_lon=-71.25"));
    }

    /**
     * Answers the permission prompt for [permission] (its activity's result, as the system gives it)
     * once it is the next one that the app opened; false until then.
     */
    private static boolean answer(ModuleActivity activity, String permission, int grant) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult prompt = shadow.peekNextStartedActivityForResult();
        String[] names = prompt == null ? null : prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (names == null || !permission.equals(names[0])) return false;
        shadow.getNextStartedActivityForResult();
        shadow.receiveResult(prompt.intent, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant}));
        return true;
    }

    /**
     * A1, G1: on a first start (API 33+) the notification prompt is open when the location is asked
     * for; that request waits, and its prompt shows once the notification prompt is answered. The
     * activity passes the answer to the waiting location request: a denial still starts the app.
     */
    @Test
    public void deniedPermissionReachesTheLocateSiteRequestAndTheAppStillStarts() throws Exception {
        ModuleActivity activity = start("\"continuous-geolocation\": false", "\"continuous-geolocation\": true");
        idleUntil(() -> answer(activity, "android.permission.POST_NOTIFICATIONS", PackageManager.PERMISSION_GRANTED));
        boolean[] prompted = {false};
        idleUntil(() -> prompted[0] = answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED));
        assertTrue(prompted[0]);
        Menu tabs = ((BottomNavigationView) ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0)).getMenu();
        idleUntil(() -> requested("/api/locatesite", "_kgourl_lat=@") && tabs.size() == 3);
        assertTrue(requested("/api/locatesite", "_kgourl_lat=@") && requested("/api/locatesite", "_kgourl_lon=@"));
        assertEquals(3, tabs.size());
    }
}
