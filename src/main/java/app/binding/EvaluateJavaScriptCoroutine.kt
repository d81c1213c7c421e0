package app.binding

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Queues [script] to run in the view model's page; a block for `launch`. Java callers pass a
 * null continuation, which is not used.
 */
class EvaluateJavaScriptCoroutine(
    private val viewModel: WebViewViewModel,
    private val script: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The script goes to collectors of downloadRequests. This returns once emit does.
        viewModel.downloadRequests.emit(Result.success(script))
    }
}
