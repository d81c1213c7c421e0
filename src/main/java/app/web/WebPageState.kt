package app.web

import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A web view client that reports the page events of the web views it serves. The last event is
 * replayed, so a collector that starts after a page finished still sees it.
 */
open class WebPageState : WebViewClient() {

    /** A page of [webView] finished loading [url]. */
    class PageEvent(
        @JvmField val webView: WebView,
        @JvmField val url: String?,
    )

    private val events = MutableSharedFlow<PageEvent>(replay = 1, extraBufferCapacity = 16)

    val pageEvents: Flow<PageEvent> = events.asSharedFlow()

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        events.tryEmit(PageEvent(view, url))
    }
}
