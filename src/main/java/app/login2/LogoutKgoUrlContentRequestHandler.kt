package app.login2

import app.content.ContentResult
import app.content.ContentSettings
import app.content.handler.ContentRequestHandler
import app.kgo.login.UrlQueryUtils
import app.login.ExplicitLogoutCommand
import app.network.CookieStore
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import welbemex.kurogo.application.KurogoApplication

/**
 * Claims the site's logout URLs (`_kgologin_action=logout`, such as the user menu's sign-out link):
 * the explicit logout call with the app's client; the login response store applies its answer
 * (the logout token and the key's session data go) and the site expires its session cookie. Once
 * it is answered, the graph's full reset / sign-out follows (preferences and cookies cleared, the
 * shown page reloaded, whose answer brings the signed-out hello and menus).
 */
class LogoutKgoUrlContentRequestHandler(private val scope: CoroutineScope) : ContentRequestHandler {
    override fun canHandle(contentRequest: ContentSettings): Boolean {
        val url = contentRequest.kgoUrl
        return url.isValid() && !url.isExternal() && "logout".equals(url.getParameter(UrlQueryUtils.ACTION), ignoreCase = true)
    }

    override fun handle(contentSettings: ContentSettings): ContentResult {
        val url = contentSettings.kgoUrl.url
        scope.launch {
            runCatching {
                suspendCoroutineUninterceptedOrReturn<Unit> {
                    ExplicitLogoutCommand.signOutAndAddReturnUrlToMap(ExplicitLogoutCommand(CookieStore.client), url, HashMap(), it)
                }
            }.onSuccess { withContext(Dispatchers.Main) { KurogoApplication.instance.appComponent.reset() } }
                .onFailure { Timber.w(it, "Logout failed") }
        }
        return ContentResult.Handled
    }
}
