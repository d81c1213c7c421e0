package app.content

import kotlinx.coroutines.CoroutineScope

/** Coroutine body run by [ContentRequestRunner] after a response has been handled. */
internal class HandleResponseContinuation(
    private val contentRequestRunner: ContentRequestRunner
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs only after a response was handled, so any error state left by earlier failures is
        // cleared.
        contentRequestRunner.contentRequestErrorHandler.clear()
    }
}
