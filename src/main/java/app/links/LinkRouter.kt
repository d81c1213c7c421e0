package app.links

import app.content.ContentRequest
import app.kgo.login.UrlQueryUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Routes a content request: the site's own login (`_kgologin_action=login`) to [showLogin] (the
 * login dialog), any other to [load] (the shown tab).
 */
class LinkRouter(
    private val scope: CoroutineScope,
    private val load: (ContentRequest) -> Unit,
    private val showLogin: (ContentRequest) -> Unit,
) {
    fun route(request: ContentRequest) {
        if (UrlQueryUtils.isLoginAction(request.url())) showLogin(request) else load(request)
    }
}
