/*
 * Hands a non-null error, with a null second argument, to the sequencer's content-request error
 * handler; a null error is ignored.
 */
package app.api

import kotlinx.coroutines.CoroutineScope

class HelloRequestErrorHandler(
    private val sequencer: ApiSequencer,
    private val error: Throwable?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sequencer.contentRequestErrorHandler.handle(error ?: return, null)
    }
}
