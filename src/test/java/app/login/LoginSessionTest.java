package app.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import app.R;
import app.api.ApiSequencer;
import app.api.MenuLink;
import app.api.MenusApiResponse;
import app.content.PipelineViewModel;
import app.content.modal.ContentDialogFragment;
import app.di.EntryPointDependencies;
import app.network.CookieStore;
import app.prefs.Preferences;
import java.nio.file.Paths;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;
import welbemex.kurogo.application.KurogoApplication;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    static String shownPage(ModuleActivity activity) {
        WebView web = activity.findViewById(R.id.web_view);
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
    }

    /** F1: a page that needs a login answers 600 to the login URL; it opens in the modal dialog, not in the tab. */
    @Test
    public void loginUrlOpensInTheModal() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            AppLaunch.open(activity, server.baseUrl() + "/account/index");
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/login") && ContentDialogFragment.Companion.findFragment(activity) != null);
            assertTrue(AppLaunch.requested(server, "/login"));
            assertNotNull(ContentDialogFragment.Companion.findFragment(activity));
            assertTrue(shownPage(activity).endsWith("/home/index"));
        } finally {
            server.stop();
        }
    }

    /** F4: the login's return URL is the page shown in the tab, with its navigation parent (none: the tab's root). */
    @Test
    public void loginReturnsToTheShownPageWithItsNavigationParent() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            AppLaunch.open(activity, server.baseUrl() + "/login?_kgologin_action=login");
            AppLaunch.idleUntil(() -> AppLaunch.requested(server, "/login"));
            String login = server.requests().stream().map(r -> java.net.URLDecoder.decode(r.uri(), java.nio.charset.StandardCharsets.UTF_8))
                    .filter(uri -> uri.startsWith("/login?")).findFirst().orElse("");
            assertTrue(login, login.contains("_kgologin_from_url=" + server.baseUrl() + "/home/index"));
            assertTrue(login, login.contains("_kgourl_navigationparent=none"));
        } finally {
            server.stop();
        }
    }

    /**
     * F3, F5: an app-package login URL goes to the API layer's login POST; the session cookie is
     * kept for the site, the pages that need a login show, and the login answer is stored. F4: the
     * sign-out link makes the explicit logout call, which ends the session and removes what the login
     * stored; then the page reloads, and the API layer's hello and menus say signed out.
     */
    @Test
    public void appPackageLoginLogsInAndLogoutEndsTheSession() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            AppLaunch.open(activity, "welbemex.kurogo://login?username=alice&password=secret");
            AppLaunch.idleUntil(() -> Preferences.getGlobalPreferences().getString("logout-token-stubu", null) != null);
            assertNotNull(Preferences.getGlobalPreferences().getString("logout-token-stubu", null));
            String session = CookieManager.getInstance().getCookie(server.baseUrl() + "/");
            assertTrue(session.contains("kgo_session="));
            AppLaunch.open(activity, server.baseUrl() + "/account/index");
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/account/index"));
            assertTrue(shownPage(activity).endsWith("/account/index"));
            ApiSequencer api = ((KurogoApplication) activity.getApplication()).getAppComponent().getRequestState();
            AppLaunch.idleUntil(() -> api.authenticationState.getValue().authenticated && signOut(api) != null);
            long accountRequests = requests(server, "/account/index");

            // The sign-out link (user menu or page) opens like any link; the logout handler calls the site.
            AppLaunch.open(activity, server.baseUrl() + "/logout?_kgologin_action=logout");
            AppLaunch.idleUntil(() -> Preferences.getGlobalPreferences().getString("logout-token-stubu", null) == null);
            assertTrue(AppLaunch.requested(server, "/logout"));
            assertNull(Preferences.getGlobalPreferences().getString("logout-token-stubu", null));
            // The site expired the session cookie (Robolectric's cookie manager keeps it, emptied).
            assertFalse(String.valueOf(CookieManager.getInstance().getCookie(server.baseUrl() + "/")).contains(session));
            // The app's client no longer has a session: the login API answers with a logout.
            try (Response response = CookieStore.client.newCall(new Request.Builder().url(server.baseUrl() + "/api/login").build()).execute()) {
                assertTrue(response.body().string().contains("\"type\":\"logout\""));
            }
            AppLaunch.idleUntil(() -> !api.authenticationState.getValue().authenticated && signOut(api) == null);
            assertFalse(api.authenticationState.getValue().authenticated);
            assertNull(signOut(api));
            AppLaunch.idleUntil(() -> requests(server, "/account/index") > accountRequests);
            assertTrue(requests(server, "/account/index") > accountRequests);
        } finally {
            server.stop();
        }
    }

    static long requests(SiteServer server, String path) {
        return server.requests().stream().filter(r -> r.uri().split("\\?")[0].equals(path)).count();
    }

    /** The user menu's sign-out link, as the API layer's menus give it; null when there is none. */
    static MenuLink signOut(ApiSequencer api) {
        MenusApiResponse menus = api.menusState.getValue();
        return menus == null ? null : menus.userMenuApiResponse.menuSections.stream().flatMap(section -> section.links.stream())
                .filter(link -> "_kurogo_login_logout".equals(link.id)).findFirst().orElse(null);
    }

    /** The next login that the app opened outside for a result (other started activities skipped). */
    static Intent nextExternalLogin(ModuleActivity activity) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (String.valueOf(next.intent.getDataString()).contains("_kgologin_action=saml")) {
                return next.intent;
            }
        }
        return null;
    }

    /** Runs the app until the request whose URL has [marker] is the one that its tab took. */
    static void idleUntilItsTabTakes(ModuleActivity activity, String marker) throws InterruptedException {
        PipelineViewModel tabs = ((EntryPointDependencies) ((KurogoApplication) activity.getApplication()).getAppComponent()).getPipelineViewModel();
        AppLaunch.idleUntil(() -> tabs.pipelineEntries.stream().anyMatch(tab -> String.valueOf(tab.getPipeline().holder.getCurrent()).contains(marker)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * F1, A4: an external login opens outside the app for a result; a second one waits until the
     * activity result reaches the app (which reloads the shown page), then it opens; a third waits
     * until a login answer came back, then it opens.
     */
    @Test
    public void externalLoginWaitsForTheActivityResult() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            AppLaunch.open(activity, server.baseUrl() + "/forms/contact");
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/forms/contact"));
            AppLaunch.open(activity, server.baseUrl() + "/login?_kgologin_action=saml");
            Intent[] login = new Intent[1];
            AppLaunch.idleUntil(() -> (login[0] = nextExternalLogin(activity)) != null);
            assertNotNull(login[0]);
            AppLaunch.open(activity, server.baseUrl() + "/login?_kgologin_action=saml&n=2");
            idleUntilItsTabTakes(activity, "&n=2");
            assertNull(nextExternalLogin(activity));

            shadowOf(activity).receiveResult(login[0], Activity.RESULT_CANCELED, null);
            AppLaunch.idleUntil(() -> (login[0] = nextExternalLogin(activity)) != null);
            assertTrue(login[0].getDataString().endsWith("&n=2"));

            AppLaunch.open(activity, server.baseUrl() + "/login?_kgologin_action=saml&n=3");
            idleUntilItsTabTakes(activity, "&n=3");
            assertNull(nextExternalLogin(activity));
            AppLaunch.open(activity, "welbemex.kurogo://login?username=alice&password=secret");
            AppLaunch.idleUntil(() -> (login[0] = nextExternalLogin(activity)) != null);
            assertTrue(login[0].getDataString().endsWith("&n=3"));
        } finally {
            server.stop();
        }
    }
}
