/*
 * Follows the view model's currentPage LiveData as a flow and applies each page to the loading
 * state on the main dispatcher.
 */
package app.binding

import app.page.PageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.asFlow

internal class WebViewInitCoroutine(
    private val viewModel: WebViewViewModel
) {
    suspend operator fun invoke() {
        viewModel.currentPage.asFlow().collect(
            WebViewStateCollector(viewModel)
        )
    }

    private class WebViewStateCollector(
        private val viewModel: WebViewViewModel
    ) : FlowCollector<PageContent> {
        override suspend fun emit(value: PageContent) {
            // Each emission waits for the setter to finish on the main dispatcher before the
            // collector takes the next page.
            withContext(Dispatchers.Main) {
                WebLoadingStateSetter(value, viewModel, null).invoke(this, null)
            }
        }
    }
}
