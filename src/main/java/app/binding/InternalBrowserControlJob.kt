/*
 * Listens for each status event from viewModel and acts on it: Start, Stop and Save go to the
 * current site, and Download passes the current page's url to creator.urlHandler.
 */
package app.binding

import app.http.EmptySite

class InternalBrowserControlJob(
    private val viewModel: DownloadResult,
    private val binder: WebViewViewModel,
    private val creator: ScreenDependencies,
) {
    suspend operator fun invoke() {
        viewModel.events.collect { status ->
            val site = binder.currentSite.value ?: EmptySite
            when (status) {
                DownloadResult.Status.Start -> site.start()
                DownloadResult.Status.Stop -> site.pause()
                DownloadResult.Status.Download -> {
                    // If there is no current page or it has no url, nothing is passed on.
                    binder.currentPage.value
                        ?.url
                        ?.let(creator.urlHandler)
                }

                DownloadResult.Status.Save -> site.finish()
            }
        }
    }
}
