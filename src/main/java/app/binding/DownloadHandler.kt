package app.binding

import kotlinx.coroutines.launch

/**
 * The download callback of a web view: each download a page starts is handed, by URL, to the
 * view model's download request, in the view model's scope.
 */
class DownloadHandler(private val viewModel: WebViewViewModel) : (String) -> Unit {
    override fun invoke(url: String) {
        viewModel.scope.launch { viewModel.requestDownloadJob(url) }
    }
}
