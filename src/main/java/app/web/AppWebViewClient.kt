package app.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.ByteArrayInputStream
import app.page.PageContent
import app.binding.ActionLauncher
import app.url.UrlConstants
import java.net.URISyntaxException

/**
 * The web view client of one page: it reports the page's events, and hands each http(s) link
 * (and each link in the app's own scheme, such as a login handed back) that the user follows in
 * the main frame to [onLinkClick], which returns true when the app opens it itself (the web view
 * then stays on the page). Links of other schemes (mailto:, tel:, intent:, market:, …) go to the
 * app that handles them.
 */
class AppWebViewClient(
    @JvmField val page: PageContent,
    private val onLinkClick: (String) -> Boolean,
) : WebPageState() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.isForMainFrame) return false
        val url = request.url.toString()
        val scheme = request.url.scheme?.lowercase()
        if (scheme != "http" && scheme != "https" && !url.startsWith(UrlConstants.APP_SCHEME_PREFIX)) {
            openOutside(view.context, url)
            return true
        }
        return onLinkClick(url)
    }

    /**
     * What a form POST of the main frame goes to (the web view gives no body; the page's
     * "interception" object reports it); true when the app sends it itself.
     */
    @JvmField
    var onPost: ((WebResourceRequest) -> Boolean)? = null

    /** A form POST the app sends itself leaves the web view an empty answer; the app's page follows. */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        if (request.isForMainFrame && request.method == "POST" && onPost?.invoke(request) == true) {
            return WebResourceResponse("text/html", "UTF-8", ByteArrayInputStream(ByteArray(0)))
        }
        return null
    }

    private fun openOutside(context: Context, url: String) {
        val intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (_: URISyntaxException) {
            return
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // No app handles it: the Play Store page of the intent's package, or a chooser.
            try {
                ActionLauncher(intent, context, 2, url).invoke()
            } catch (_: ActivityNotFoundException) {
                // No store either; the page stays as it is.
            }
        }
    }
}
