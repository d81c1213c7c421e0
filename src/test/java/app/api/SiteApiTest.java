/*
 * Robolectric tests that start ModuleActivity through AppLaunch against a SiteServer built from an
 * edited copy of stubs/site.json. They read the results back from the views, the location manager
 * shadow, shared preferences and the graph's ApiSequencer. description() parses a fresh map per
 * test, so edits such as a theme colour, a capability or holdHello stay within one test. The
 * server is kept in a field so stopServer can stop it after each test, failing ones included.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import androidx.appcompat.widget.Toolbar;
import app.R;
import app.di.EntryPointDependencies;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.Json;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;
import welbemex.kurogo.application.KurogoApplication;

/** The site API's answers, read by the app started against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SiteServer server;

    /** stubs/site.json, to change before the stand-in starts with it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> description() throws Exception {
        return (Map<String, Object>) Json.parse(Files.readString(Paths.get("stubs/site.json")));
    }

    private ApiSequencer api() {
        // The sequencer is read anew on each call rather than cached, since appComponent is built
        // lazily on first use.
        return ((EntryPointDependencies) ((KurogoApplication) app).getAppComponent()).getRequestState();
    }

    @After
    public void stopServer() {
        // server is null when a test failed before starting one.
        if (server != null) server.stop();
    }

    /** B3: the site config's theme colours the toolbar. */
    @Test
    @SuppressWarnings("unchecked")
    public void siteConfigThemeColoursTheToolbar() throws Exception {
        Map<String, Object> site = description();
        ((Map<String, Object>) ((Map<String, Object>) site.get("siteConfig")).get("siteTheme")).put("backgroundColor", "#1d4f91");
        server = SiteServer.start(site);
        Toolbar toolbar = AppLaunch.start(server, null).findViewById(R.id.toolbar);
        // #1d4f91 parses as an opaque colour, so the missing alpha becomes FF and the ARGB value
        // is 0xFF1D4F91.
        AppLaunch.idleUntil(() -> toolbar.getBackground() instanceof ColorDrawable && ((ColorDrawable) toolbar.getBackground()).getColor() == 0xFF1D4F91);
        assertEquals(0xFF1D4F91, ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    /**
     * B4: the site list comes from the site root; with "continuous-geolocation" enabled in the hello,
     * each location asks the site which site is nearest (answer cached).
     */
    @Test
    public void sitesListAndLocateSite() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Map<String, Object> site = description();
        // This replaces any capabilities in the file, so the map holds only
        // continuous-geolocation.
        site.put("capabilities", Map.of("continuous-geolocation", true));
        server = SiteServer.start(site);
        AppLaunch.start(server, null);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The test waits until the app has registered for GPS updates, since simulateLocation
        // reaches only listeners already registered.
        AppLaunch.idleUntil(() -> !shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.45);
        here.setLongitude(-71.2);
        shadowOf(manager).simulateLocation(here);
        AppLaunch.idleUntil(() -> api().siteStateFlow.getValue() != null && api().locateSiteState.getValue() != null);

        // The titles are joined in the order the site list gives them, so the assert also checks
        // their order.
        assertEquals("Main campus, North campus", api().siteStateFlow.getValue().sites.stream().map(s -> s.title).collect(Collectors.joining(", ")));
        LocateSiteApiResponse nearest = api().locateSiteState.getValue();
        assertTrue(nearest.summary.startsWith("Nearest site: North campus"));
        assertEquals("north", nearest.promptData.get("site"));
        // The cached answer is looked for in the default shared preferences file, named with the
        // package name plus _preferences.
        assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).contains("locateSiteResponseJson"));
    }

    /** B7: while the site has not answered the hello, the API layer is busy and the splash shows its spinner. */
    @Test
    public void splashSpinnerWhileHelloLoads() throws Exception {
        Map<String, Object> site = description();
        // holdHello is a key of the site map given to SiteServer, and the test expects the hello
        // to stay unanswered while it is set.
        site.put("holdHello", true);
        server = SiteServer.start(site);
        ModuleActivity activity = AppLaunch.start(server, null);
        // findViewById returns null until a layout holding splashBusyBox is attached, so the wait
        // checks for it before isShown is asserted below.
        AppLaunch.idleUntil(() -> api().isLoading.getValue() && activity.findViewById(R.id.splashBusyBox) != null);
        assertTrue(api().isLoading.getValue());
        assertTrue(activity.findViewById(R.id.splashBusyBox).isShown());
    }

    /** B1: a hello request put on the API layer's new requests is sent with its parameters. */
    @Test
    public void newHelloRequestIsSentWithItsParameters() throws Exception {
        server = SiteServer.start(description());
        ModuleActivity activity = AppLaunch.start(server, null);
        AppLaunch.idleUntil(() -> AppLaunch.shownPage(activity).endsWith("/home/index"));
        api().newRequestsFlow.setValue(new HelloApiRequest(Map.of("campus", List.of("north"))));
        AppLaunch.idleUntil(() -> server.requests().stream().anyMatch(r -> r.uri().contains("campus=north")));
        // The URI must start with /?, meaning the hello goes to the site root with a query, and
        // must carry campus=north from the list value.
        assertTrue(server.requests().stream().anyMatch(r -> r.uri().startsWith("/?") && r.uri().contains("campus=north")));
    }
}
