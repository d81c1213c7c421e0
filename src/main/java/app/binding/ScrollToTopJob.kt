package app.binding

/**
 * With no replay, this signal is lost when nothing collects scrollEvents.
 */
internal suspend fun WebViewViewModel.scrollToTopJob() {
    this.scrollEvents.emit(Unit)
}

/** Asks the web view of [webView] to scroll to the top ([scrollToTopJob]). */
class ScrollToTopJob(private val webView: WebViewViewModel) {
    suspend operator fun invoke() {
        webView.scrollToTopJob()
    }
}
