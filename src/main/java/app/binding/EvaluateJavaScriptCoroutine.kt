package app.binding

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Queues [script] to run in the view model's page. Java callers build it with a null
 * continuation, which is not used, and launch its [block].
 */
internal class EvaluateJavaScriptCoroutine(private val viewModel: WebViewViewModel, private val script: String) {
    constructor(viewModel: WebViewViewModel, script: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, script)

    val block: suspend (CoroutineScope) -> Unit get() = { invoke() }

    suspend operator fun invoke() {
        // The script goes to collectors of downloadRequests. This returns once emit does.
        viewModel.downloadRequests.emit(Result.success(script))
    }
}
