package app.binding

import app.content.modal.ShowCallback
import app.resources.StringRes
import kotlinx.coroutines.flow.FlowCollector
import message.Notice
import update.ContentUpdate

internal class WebViewErrorCoroutine(
    private val viewModel: WebViewViewModel
) {
    suspend operator fun invoke() {
        viewModel.updatedContentMessageRequests.collect(
            WebViewEmitCollector(viewModel)
        )
    }

    private class WebViewEmitCollector(
        private val viewModel: WebViewViewModel
    ) : FlowCollector<ContentUpdate> {
        override suspend fun emit(value: ContentUpdate) {
            // The reload action carries this specific update, so each banner acts on its own
            // content.
            val localModalButton = Notice.Action(
                viewModel.resourceProvider.getString(StringRes.reload),
                ShowCallback(1, viewModel, value)
            )
            Notice.Banner(
                viewModel.resourceProvider.getString(StringRes.updateScreen),
                style = Notice.DefaultStyle,
                action = localModalButton
            ).also {
                // The new handle overwrites viewModel.dialog. An earlier one is not dismissed
                // here.
                viewModel.dialog = viewModel.transientMessageHelper.show(it)
            }
        }
    }
}
