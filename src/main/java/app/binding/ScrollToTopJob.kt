package app.binding

/**
 * Asks the web view of [webView] to scroll to the top.
 * With no replay, this signal is lost when nothing collects scrollEvents.
 */
class ScrollToTopJob(private val webView: WebViewViewModel) {
    suspend operator fun invoke() {
        webView.scrollEvents.emit(Unit)
    }
}
