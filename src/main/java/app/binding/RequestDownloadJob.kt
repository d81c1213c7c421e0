package app.binding

/**
 * Suspends until the injected download callback returns.
 */
suspend fun WebViewViewModel.requestDownloadJob(url: String) {
    makeDownloadRequest(url)
}
