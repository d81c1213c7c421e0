package app.content

import app.databinding.ConnectivitySnackbarBinding
import app.ui.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Binds the offline message: its text, and on each message event ([ConnectivityBindAction]) the
 * message shows if the network is gone.
 */
class ConnectivityMessageViewModelBinder : ViewBinder<ConnectivitySnackbarBinding, ConnectivityMessageViewModel> {
    override fun bind(scope: CoroutineScope, view: ConnectivitySnackbarBinding, viewModel: ConnectivityMessageViewModel) {
        view.root.text = viewModel.offlineMessage
        // ConnectivityBindAction is a suspend lambda written out in Java: a Function2 of (event, continuation).
        @Suppress("UNCHECKED_CAST")
        val action = ConnectivityBindAction(viewModel, null) as suspend (Any?) -> Unit
        viewModel.messageEvents.onEach(action).launchIn(scope)
    }
}
