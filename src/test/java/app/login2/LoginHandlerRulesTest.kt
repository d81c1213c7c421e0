/*
 * Checks with Robolectric how the login content handler routes URLs: ignored, turned into login
 * parameters, loaded as web content, or run as an external login that blocks later ones. The
 * handler is built lazily from real runners and presenters whose activity, page and stack
 * callbacks throw, so any route that reaches them fails the test. Login parameters are collected
 * in params and web loads in web. The referrer lambda reads the mutable referrer field, so a test
 * sets it before calling handle. Writing to authResponses or activityResults, the two flows the
 * external presenter listens to, ends a pending external login.
 */
package app.login2

import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.api.AuthEvent
import app.content.ContentRequestRunner
import app.content.ContentResult
import app.content.ContentSettings
import app.content.DeferReason
import app.content.handler.ContentRequestHandler
import app.content.modal.ModalContentPresenter
import app.content.modal.ModalDependenciesRegistry
import app.content.stack.ContentRequestLookup
import app.dialog.ContentRequestErrorHandler
import app.http.HttpRequestRunner
import app.login.LoginParams
import app.login.LoginParamsHandler
import app.message.TransientMessageHelper
import app.navigation.ContentStackManager
import app.request.RequestOptions
import app.resources.AndroidResourceProvider
import app.url.KgoUrl
import app.url.KgoUrlCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class LoginHandlerRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Dispatchers.Unconfined starts each coroutine at once on the calling thread and runs it up to
     * its first suspension, so the test needs no separate test dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * The trailing slash lets paths be appended directly, as in "${site}news/index".
     */
    private val site = "https://site.example/"
    private val params = mutableListOf<LoginParams>()
    private val web = mutableListOf<String>()
    /**
     * Starts at null, meaning no login answer yet; assigning a value later is what releases the
     * waiting external login.
     */
    private val authResponses = MutableStateFlow<AuthEvent?>(null)
    /**
     * A buffer slot of one lets tryEmit hand over an activity result without a suspended collector
     * being ready.
     */
    private val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 1)
    /**
     * Read through lambdas by both the external presenter and the handler, so a new value takes
     * effect on the next call without rebuilding anything.
     */
    private var referrer: KgoUrl? = null

    /**
     * Built on first access from handle; besides the wiring it initialises KgoUrlCreator with the
     * site base.
     */
    private val handler: LoginContentRequestHandler by lazy {
        KgoUrlCreator.init(app, site)
        // Reaching the activity supplier throws, so a test that needs an activity fails.
        val errors = ContentRequestErrorHandler({ error("no activity") }, {})
        // The seven-argument page factory throws, so none of these routes may build a page.
        val runner = ContentRequestRunner(
            scope, AndroidResourceProvider(app.resources), HttpRequestRunner(), TransientMessageHelper({ error("no activity") }, 0),
            { _, _, _, _, _, _, _ -> error("no page") }, errors, {}, { null }
        )
        val modal = ModalContentPresenter(
            scope, ModalDependenciesRegistry(), MutableStateFlow(null), errors, { error("no activity") },
            ContentStackManager(scope, { _, _ -> error("no stack") }, { null }, { null }, ContentRequestLookup(scope), ContentRequestLookup(scope), {}),
            runner, ContentRequestLookup(scope)
        )
        // Accepts every https URL and records it, which shows which requests were loaded as web
        // content.
        val webHandler = object : ContentRequestHandler {
            override fun canHandle(contentRequest: ContentSettings) = contentRequest.kgoUrl.url.startsWith("https://")
            override fun handle(contentSettings: ContentSettings): ContentResult {
                web += contentSettings.kgoUrl.url
                return ContentResult.Handled
            }
        }
        // External logins wait for a colour that never comes: each stays running until reset.
        val external = ExternalLoginContentPresenter(
            scope, ActivityLifecycleMonitor(), { referrer }, authResponses, activityResults, {}
        )
        // Each login parameter set is appended to params; the trailing lambda gives the handler
        // the current referrer.
        LoginContentRequestHandler(
            app, scope, { webHandler }, modal, false, LoginParamsHandler { params += it }, external, null, MutableSharedFlow<Int>()
        ) { referrer }
    }

    /**
     * The !! fails the test at once if the creator cannot turn the string into a URL.
     */
    private fun request(url: String) = ContentSettings(KgoUrlCreator.create(url)!!, RequestOptions(url))

    /**
     * Returns null when canHandle refuses, which keeps "not taken" apart from any ContentResult.
     */
    private fun handle(url: String): ContentResult? {
        val settings = request(url)
        return if (handler.canHandle(settings)) handler.handle(settings) else null
    }

    @Test
    fun eachLoginUrlGoesToItsHandler() {
        // Set before the first handle call, so the app-package and return logins both see this
        // referrer.
        referrer = KgoUrlCreator.create("${site}news/index")
        // Not a login URL: no handler takes it.
        assertEquals(null, handle("${site}home/index"))
        // App-package URL: its login parameters, with the referrer.
        assertEquals(ContentResult.Handled, handle("welbemex.kurogo://login?username=a"))
        // last() is the entry the preceding handle call just added.
        assertEquals("welbemex.kurogo://login?username=a", params.last().url)
        // A web login's return (from URL, no action): the login, the referrer and the from URL.
        assertEquals(ContentResult.Handled, handle("${site}login/return?_kgologin_from_url=${site}account/index"))
        assertEquals("${site}account/index", params.last().fromUrl)
        // Two entries in total, one from the app-package login and one from the return.
        assertEquals(2, params.size)
        // Internal login: loaded as web content, with the referrer merged in as the page to return to.
        assertEquals(ContentResult.Handled, handle("${site}login?_kgologin_action=login"))
        // single() also checks that this is the only web load so far.
        assertTrue(web.single().contains("_kgologin_from_url="))
        // Still two, so the internal login produced web content only and no login parameters.
        assertEquals(2, params.size)
    }

    /** F1: one external login at a time; a login answer (AuthEvent) or the browser's activity result ends the wait. */
    @Test
    fun oneExternalLoginAtATimeUntilTheLoginAnswer() {
        // The second request is made while the first external login is still outstanding.
        val first = handle("${site}login?_kgologin_action=saml")
        val second = handle("${site}login?_kgologin_action=saml")
        assertEquals(ContentResult.Handled, first)
        assertEquals(DeferReason.Waiting, (second as ContentResult.Deferred).reason)
        authResponses.value = AuthEvent.fromJson("""{"type":"login","key":"site","successful":true}""")
        // Idling the main looper runs the work queued by the new login answer before the next
        // request.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ContentResult.Handled, handle("${site}login?_kgologin_action=saml"))
        // The next one waits until the browser's activity result (the external login's request code).
        assertTrue(handle("${site}login?_kgologin_action=saml") is ContentResult.Deferred)
        // Result code 0 and no data; only the request code has to match the external login's
        // launch.
        activityResults.tryEmit(ActivityResult(ExternalLoginLaunchBlock.REQUEST_CODE, 0, null))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ContentResult.Handled, handle("${site}login?_kgologin_action=saml"))
        // Every external (saml) login bypasses the web handler.
        assertTrue(web.isEmpty())
    }
}
