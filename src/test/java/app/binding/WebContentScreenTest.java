/*
 * Drives the launched ModuleActivity's web content screen against a SiteServer loaded from
 * stubs/site.json and checks what the web view shows, what the server receives and which intents,
 * scripts, downloads and banners follow. Robolectric's WebView renders nothing, so a shown page is
 * read from the base URL of the last loadDataWithBaseURL call. Page events such as onPageFinished
 * or a followed link are raised by calling the shadow's WebViewClient directly. Each test starts
 * its own server and stops it in finally; waits pair AppLaunch.idleUntil with settle, and load
 * counts come from the server's recorded request paths. graph reaches the app component so tests
 * can take the bridge or emit update messages.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import android.widget.TextView;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import app.webview.RequestInterceptor;
import app.di.EntryPointDependencies;
import app.navigation.UpdatedContentMessageRequest;
import java.util.Map;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import welbemex.kurogo.application.KurogoApplication;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import android.app.Activity;
import app.bridge.JavaScriptBridge;
import app.nativeapi.NativeApiResponse;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import android.content.pm.ResolveInfo;
import stubs.SiteServer;
import welbemex.kurogo.activity.AppLaunch;
import welbemex.kurogo.activity.ModuleActivity;

@RunWith(RobolectricTestRunner.class)
public class WebContentScreenTest {

    /**
     * Looks the view up by id on every call, because pull-to-refresh and back navigation put a new
     * WebView in place and a held reference would go stale.
     */
    static WebView webView(ModuleActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /**
     * Returns the base URL of the last loadDataWithBaseURL call, or an empty string when there is
     * no web view or nothing has loaded, so callers can chain endsWith without null checks.
     */
    static String shownPage(ModuleActivity activity) {
        WebView web = webView(activity);
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
    }

    /** Lets the main looper and the app's threads run for a moment. */
    static void settle() throws InterruptedException {
        // Twenty rounds of draining the main looper and sleeping 25 ms give about half a second
        // for work posted from other threads to reach the main thread; it is a fixed window, not a
        // condition.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    static long requestCount(SiteServer server, String path) {
        // Drops the query string before comparing, so "/home/index?x=1" counts toward
        // "/home/index", while the path must match whole, so "/home/index2" does not.
        return server.requests().stream().filter(r -> r.uri().split("\\?")[0].equals(path)).count();
    }

    /**
     * D1: the tab's page shows; a page without settings can't be pulled. Each pull (twice) loads
     * it again behind the spinner, into a new web view at the page's scroll position; reselecting
     * the tab then scrolls that restored page to the top.
     */
    @Test
    public void eachPullReloadsThePageAtItsScrollPosition() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            assertTrue(shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data.contains("Welcome to Stub University."));
            // The refresh layout is disabled for this page, so each pull below is simulated by
            // invoking the listener rather than by a gesture.
            assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isEnabled());
            // This offset is what each reload must restore in the replacement web view.
            webView(activity).setScrollY(300);
            settle();
            // SwipeRefreshLayout keeps its OnRefreshListener in the private mListener field;
            // reflection fetches it so onRefresh can be called even while the layout is disabled.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Two rounds check that restoring also works on a page that was itself restored, not
            // only on the first one.
            for (int pull = 1; pull <= 2; pull++) {
                // The current view and load count are taken before each pull, so the wait can tell
                // the replacement view apart and the count must rise by exactly one.
                WebView before = webView(activity);
                SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
                long loads = requestCount(server, "/home/index");
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
                AppLaunch.idleUntil(refresh::isRefreshing);
                assertTrue(refresh.isRefreshing());
                // Both conditions are needed: a different WebView instance, and the home page
                // loaded into it.
                AppLaunch.idleUntil(() -> webView(activity) != before && shownPage(activity).endsWith("/home/index"));
                settle();
                // Exactly one new request per pull shows the reload fetched the page from the
                // server again.
                assertEquals(loads + 1, requestCount(server, "/home/index"));
                assertEquals(300, webView(activity).getScrollY());
                assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());
            }
            // This is the view restored by the second pull; the reselect must scroll this same
            // instance to 0.
            WebView web = webView(activity);
            long loads = requestCount(server, "/home/index");
            // The BottomNavigationView is the first child of the bottom_navigation container,
            // hence getChildAt(0).
            BottomNavigationView tabs = (BottomNavigationView) ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0);
            // Selecting the id that is already selected acts as a reselect of the shown tab.
            tabs.setSelectedItemId(tabs.getSelectedItemId());
            AppLaunch.idleUntil(() -> web.getScrollY() == 0);
            settle();
            assertEquals(0, web.getScrollY());
            // An unchanged load count shows the reselect scrolled the page without fetching it
            // again.
            assertEquals(loads, requestCount(server, "/home/index"));
        } finally {
            server.stop();
        }
    }

    /** D1: going back to a page shows it again at the scroll position it was left at. */
    @Test
    public void pageShownAgainRestoresScrollPosition() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            WebView first = webView(activity);
            // The offset is set on the first view, which is replaced when the page comes back.
            first.setScrollY(300);
            settle();
            // Opening a second page gives back something to return from.
            AppLaunch.open(activity, server.baseUrl() + "/news/library");
            AppLaunch.idleUntil(() -> shownPage(activity).contains("/news/library"));
            settle();
            activity.onBackPressed();
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            settle();
            // A new WebView instance shows the offset of 300 came from saved state, not from a
            // view kept alive.
            assertTrue(webView(activity) != first);
            assertEquals(300, webView(activity).getScrollY());
        } finally {
            server.stop();
        }
    }

    /** D1: reselecting the shown tab scrolls its scrolled-down page back to the top. */
    @Test
    public void reselectedTabScrollsPageToTop() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            WebView web = webView(activity);
            web.setScrollY(300);
            settle();
            long loads = requestCount(server, "/home/index");
            BottomNavigationView tabs = (BottomNavigationView) ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0);
            tabs.setSelectedItemId(tabs.getSelectedItemId());
            AppLaunch.idleUntil(() -> web.getScrollY() == 0);
            settle();
            assertEquals(0, web.getScrollY());
            assertEquals(loads, requestCount(server, "/home/index"));
            assertTrue(shownPage(activity).endsWith("/home/index"));
        } finally {
            server.stop();
        }
    }

    /**
     * D2, D6: an internal page hides the browser bar, yet its buttons work: back follows the web
     * view's history after a page finishes, refresh reloads, open-external opens the page outside;
     * the bar takes the site theme's background.
     */
    @Test
    public void browserBarButtonsFollowTheWebView() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            WebView web = webView(activity);
            View back = activity.findViewById(R.id.internal_browser_control_back_button);
            settle();
            // The bar is hidden for internal pages, yet its buttons are clicked below, so they
            // must still be wired.
            assertEquals(View.GONE, ((View) activity.findViewById(R.id.browser_control)).getVisibility());
            // With no history at launch, back and forward start disabled while refresh is enabled.
            assertFalse(back.isEnabled());
            assertFalse(activity.findViewById(R.id.internal_browser_control_forward_button).isEnabled());
            assertTrue(activity.findViewById(R.id.internal_browser_control_refresh_button).isEnabled());
            // The bar's background is set on the back button's parent; its color must equal the
            // site theme's, given here as an ARGB integer.
            assertEquals(0xFF1D4F91, ((ColorDrawable) ((View) back.getParent()).getBackground()).getColor());

            // Setting canGoBack alone does not enable the button; the test then raises
            // onPageFinished by hand, after which back is expected to become enabled.
            shadowOf(web).setCanGoBack(true);
            shadowOf(web).getWebViewClient().onPageFinished(web, shownPage(activity));
            AppLaunch.idleUntil(back::isEnabled);
            assertTrue(back.isEnabled());
            back.performClick();
            activity.findViewById(R.id.internal_browser_control_refresh_button).performClick();
            activity.findViewById(R.id.internal_browser_control_open_external_button).performClick();
            // One-slot array so the lambda can keep the intent it took; getNextStartedActivity
            // consumes each intent it returns, so earlier intents that are not VIEW are passed
            // over while polling.
            Intent[] started = new Intent[1];
            AppLaunch.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(started[0].getAction()));
            // The three clicks must map to exactly one goBack, one reload and one VIEW intent for
            // the shown page.
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertEquals(1, shadowOf(web).getReloadInvocations());
            assertTrue(started[0].getDataString().endsWith("/home/index"));
        } finally {
            server.stop();
        }
    }

    /** A main-frame GET of [url], as the web view hands a followed link to its client. */
    static WebResourceRequest link(String url) {
        // Fixed values describe a user gesture in the main frame with no headers; only the URL
        // varies between callers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** C3: a link tapped in a page is pushed on the back stack; back shows the page it was tapped on. */
    @Test
    public void pageLinkIsPushedAndBackReturns() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            WebView web = webView(activity);
            // A true result means the app handles the link itself instead of letting the web view
            // navigate.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(server.baseUrl() + "/forms/contact")));
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/forms/contact"));
            settle();
            activity.onBackPressed();
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            assertTrue(shownPage(activity).endsWith("/home/index"));
            // The activity not finishing confirms back popped the pushed page rather than leaving
            // the screen.
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** D6: a link that no app handles opens the Play Store page of its package, or, without a package, a chooser. */
    @Test
    public void unhandledLinkOpensPlayStoreOrChooser() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            WebView web = webView(activity);
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            ShadowPackageManager packages = shadowOf(activity.getPackageManager());
            // Only the market URL for the package and ACTION_CHOOSER get resolve entries, so the
            // links themselves resolve to nothing.
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.example.notes")), new ResolveInfo());
            packages.addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), new ResolveInfo());
            // With checkActivities(true), starting an intent that has no resolve entry fails,
            // which forces the app's fallback.
            app.checkActivities(true);
            // Drains intents started during launch so the next getNextStartedActivity returns the
            // one the link caused.
            while (app.getNextStartedActivity() != null) { }

            // The intent URI names a package, so its fallback is the market details page for that
            // package.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("intent://today#Intent;scheme=notes;package=org.example.notes;end")));
            assertEquals("market://details?id=org.example.notes", app.getNextStartedActivity().getDataString());
            // A plain custom-scheme URI names no package, so its VIEW intent comes back wrapped in
            // a chooser under EXTRA_INTENT.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("notes:today")));
            Intent chooser = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("notes:today", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        } finally {
            server.stop();
        }
    }

    /** D4: the script queued with a shown page (its page-show call) runs in the page once the page's first event comes. */
    @Test
    public void queuedScriptRunsAfterThePageFinishes() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            WebView web = webView(activity);
            settle();
            // No script has run after the load call alone; the page-show call must wait for the
            // page event raised next.
            assertEquals(null, shadowOf(web).getLastEvaluatedJavascript());
            shadowOf(web).getWebViewClient().onPageFinished(web, shownPage(activity));
            AppLaunch.idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.kurogo.triggerPageShow()"));
        } finally {
            server.stop();
        }
    }

    /**
     * D4: the page's bridge starts an activity for a result; the result comes back through the
     * activity, and the bridge's reply is evaluated in the page as kurogo.nativeAPICallback.
     */
    @Test
    public void bridgeStartsActivityForResultAndRepliesInPage() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            WebView web = webView(activity);
            // The bridge is a field of the current content view model, reached through the app
            // component.
            JavaScriptBridge bridge = graph().getPipelineViewModel().getCurrentContentViewModel().javaScriptBridge;
            // Drains earlier activities started for a result so the next one taken is the
            // bridge's.
            while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
            // The handler wraps the returned data string in quotes as a JSON string and replies
            // with callback id 7; 42 is the request code the started activity must carry.
            bridge.startActivityForHandler(new Intent(Intent.ACTION_PICK), (data, code) ->
                    bridge.dispatchPayload(new NativeApiResponse(7, "\"" + data.getDataString() + "\"")), 42);
            AppLaunch.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(42, started.requestCode);
            // receiveResult delivers the result to the activity for the started intent, as the
            // system would after the picked activity returns.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/1")));
            AppLaunch.idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("nativeAPICallback"));
            // The exact script fixes the reply's shape: callback id, null as the second argument,
            // then the JSON payload.
            assertEquals("kurogo.nativeAPICallback(7, null, \"content://contacts/1\")", shadowOf(web).getLastEvaluatedJavascript());
        } finally {
            server.stop();
        }
    }

    /** D5: a download the page starts goes to DownloadManager with the app's headers and the page's cookies, with a toast. */
    @Test
    public void pageDownloadGoesToDownloadManager() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            String url = server.baseUrl() + "/home/timetable.csv";
            // The cookie is set for the download URL, so the request must copy it from
            // CookieManager into its Cookie header.
            CookieManager.getInstance().setCookie(url, "kgo_session=s1");
            // The listener is the one the app registered on the web view; 33 is the content length
            // passed to it.
            shadowOf(webView(activity)).getDownloadListener()
                    .onDownloadStart(url, "agent", "attachment; filename=\"timetable.csv\"", "text/csv", 33);
            DownloadManager manager = activity.getSystemService(DownloadManager.class);
            AppLaunch.idleUntil(() -> shadowOf(manager).getRequestCount() > 0);
            DownloadManager.Request request = null;
            // The request's id is not known here, so ids 0 to 4 are probed until one returns a
            // request.
            for (long id = 0; request == null && id < 5; id++) request = shadowOf(manager).getRequest(id);
            assertEquals(url, shadowOf(request).getUri().toString());
            List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
            // User-Agent is matched without regard to case, while the Cookie header name must
            // match exactly.
            assertTrue(headers.stream().anyMatch(h -> h.first.equalsIgnoreCase("User-Agent")));
            assertTrue(headers.stream().anyMatch(h -> h.first.equals("Cookie") && h.second.contains("kgo_session=s1")));
            assertEquals("Starting download…", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** Records the web views' timer calls (ShadowWebView leaves them out). */
    @Implements(WebView.class)
    public static class TimerShadowWebView extends ShadowWebView {
        /**
         * Static so every shadowed WebView and the test share one list; it outlives instances, so
         * the test clears it after launch.
         */
        static final List<String> calls = new java.util.ArrayList<>();

        @Implementation
        protected void pauseTimers() {
            calls.add("pause");
        }

        @Implementation
        protected void resumeTimers() {
            calls.add("resume");
        }
    }

    /** A7: the web views' timers pause when the app goes to the background and resume when it returns. */
    @Test
    @Config(shadows = TimerShadowWebView.class)
    public void webViewTimersPauseInBackgroundAndResumeInForeground() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            // launch hands back the controller so the lifecycle can be stepped by hand.
            ActivityController<ModuleActivity> controller = AppLaunch.launch(server, null);
            AppLaunch.idleUntil(() -> TimerShadowWebView.calls.contains("resume"));
            // Calls from launch are cleared, so the list afterwards holds only the background and
            // foreground transitions.
            TimerShadowWebView.calls.clear();
            controller.pause().stop();
            AppLaunch.idleUntil(() -> TimerShadowWebView.calls.contains("pause"));
            // Comparing the whole list shows exactly one pause and no stray resume.
            assertEquals(List.of("pause"), TimerShadowWebView.calls);
            controller.start().resume();
            AppLaunch.idleUntil(() -> TimerShadowWebView.calls.contains("resume"));
            assertEquals(List.of("pause", "resume"), TimerShadowWebView.calls);
        } finally {
            server.stop();
        }
    }

    /**
     * Casts the application's component to EntryPointDependencies to reach objects the app holds.
     */
    static EntryPointDependencies graph() {
        return (EntryPointDependencies) ((KurogoApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    static long tabPageLoads(SiteServer server) {
        // Counts requests across the three tab root paths, so a reload is detected whichever of
        // them it fetches.
        return requestCount(server, "/home/index") + requestCount(server, "/news/index") + requestCount(server, "/kurogo_messaging/index");
    }

    /**
     * D3: an update of the shown content brings the "page updated" banner (one of a page that no
     * web view shows brings none); its Reload loads the page again.
     */
    @Test
    public void pageUpdatedBannerReloads() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            settle();
            // An update for a page no web view shows must bring no snackbar; settle gives one time
            // to appear before the null check.
            graph().updatedContentMessageRequests.tryEmit(new UpdatedContentMessageRequest(server.baseUrl() + "/news/library"));
            settle();
            assertEquals(null, activity.findViewById(com.google.android.material.R.id.snackbar_action));
            // The update names the shown page's exact base URL, which does bring the banner.
            graph().updatedContentMessageRequests.tryEmit(new UpdatedContentMessageRequest(shownPage(activity)));
            AppLaunch.idleUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
            TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            TextView reload = activity.findViewById(com.google.android.material.R.id.snackbar_action);
            assertEquals("This page has been updated", text.getText().toString());
            assertEquals("Reload", reload.getText().toString());
            long loads = tabPageLoads(server);
            reload.performClick();
            AppLaunch.idleUntil(() -> tabPageLoads(server) > loads);
            assertTrue(tabPageLoads(server) > loads);
        } finally {
            server.stop();
        }
    }

    /**
     * D4, D7: the page's form POST, whose body the page reports to its "interception" object, is
     * sent by the app as a POST content request with the web view's headers; the answer shows.
     */
    @Test
    public void pageFormPostIsSentWithItsReportedBody() throws Exception {
        SiteServer server = SiteServer.start(Paths.get("stubs/site.json"));
        try {
            ModuleActivity activity = AppLaunch.start(server, null);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/home/index"));
            String form = server.baseUrl() + "/forms/contact";
            AppLaunch.open(activity, form);
            AppLaunch.idleUntil(() -> shownPage(activity).endsWith("/forms/contact"));
            WebView web = webView(activity);
            ((RequestInterceptor) shadowOf(web).getJavascriptInterface("interception"))
                    .onRequest("{\"url\":\"" + form + "\",\"method\":\"post\",\"body\":{\"name\":\"Ann\",\"message\":\"Hi there\"}}");
            WebResourceRequest submit = new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(form); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return true; }
                public String getMethod() { return "POST"; }
                public Map<String, String> getRequestHeaders() { return Map.of("Referer", form); }
            };
            // A non-null response means the app took the request over; its answer then shows
            // through loadDataWithBaseURL.
            assertTrue(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, submit) != null);
            AppLaunch.idleUntil(() -> shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data.contains("Received"));
            SiteServer.Recorded sent = server.requests().stream()
                    .filter(r -> r.method().equals("POST") && r.uri().startsWith("/forms/contact")).findFirst().orElseThrow();
            // The reported JSON fields are sent form-encoded in their given order, with the space
            // in "Hi there" as +.
            assertEquals("name=Ann&message=Hi+there", sent.body());
            // The Referer from the web view's request headers is forwarded with the POST.
            assertEquals(List.of(form), sent.headers().get("Referer"));
            assertTrue(shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data.contains("<dd>Hi there</dd>"));
        } finally {
            server.stop();
        }
    }
}
