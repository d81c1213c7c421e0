/*
 * For each update request the view model emits, shows a non-modal banner with a Reload action and
 * keeps the shown message in viewModel.dialog.
 */
package app.binding

import app.message.TransientMessageHelper
import app.navigation.UpdatedContentMessageRequest as ContentUpdate
import app.resources.StringRes
import kotlinx.coroutines.flow.FlowCollector

internal class WebViewErrorCoroutine(
    private val viewModel: WebViewViewModel
) {
    suspend operator fun invoke() {
        // collect suspends while the flow runs, so invoke ends only when the flow completes or
        // fails, or when the coroutine is cancelled.
        viewModel.updatedContentMessageRequests.collect(
            WebViewEmitCollector(viewModel)
        )
    }

    private class WebViewEmitCollector(
        private val viewModel: WebViewViewModel
    ) : FlowCollector<ContentUpdate> {
        override suspend fun emit(value: ContentUpdate) {
            // The banner's Reload action loads the page shown again.
            TransientMessageHelper.TransientMessage(
                viewModel.resourceProvider.getString(StringRes.updateScreen),
                isModal = false,
                setsState = false,
                actionText = viewModel.resourceProvider.getString(StringRes.reload),
                action = { viewModel.refresh() },
            ).also {
                // Each new banner replaces the reference held in dialog, and the emitted value
                // itself is never read.
                viewModel.dialog = viewModel.transientMessageHelper.show(it)
            }
        }
    }
}
