/*
 * Starts two coroutines in the given scope. One passes each mergedState value to onContent while
 * predicate accepts item. The other copies the current site's title, subtitle and url into
 * download's fields.
 */
package app.binding

import androidx.lifecycle.asFlow
import app.content.ContentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WebViewModelInitJob(
    private val viewModel: WebViewViewModel,
    private val predicate: (ContentItem) -> Boolean,
    private val item: ContentItem,
    private val onContent: suspend (Boolean) -> Unit,
    private val download: DownloadResult,
) {
    /**
     * Returns right after both launches; the collectors keep running in scope.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        with(scope) {
            launch {
                with(viewModel) {
                    mergedState.asFlow().collect { content ->
                        if (predicate(item)) {
                            onContent(content)
                        }
                    }
                }
            }
            launch {
                viewModel.currentSite.asFlow().collect { site ->
                    download.title.value = site.title()
                    download.subtitle.value = site.subtitle()
                    download.url.value = site.url()
                }
            }
        }
    }
}
