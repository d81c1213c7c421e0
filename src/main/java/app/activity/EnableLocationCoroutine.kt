package app.activity

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * The positive button of the location-services prompt: opens the settings, then ends the prompt
 * (clears [EnableLocationServiceRequester.activeRequest], completes [request]).
 */
class EnableLocationCoroutine(
    private val requester: EnableLocationServiceRequester,
    private val request: CompletableDeferred<Unit>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            EnableLocationServiceRequester.requestEnableLocationServiceInSettings(requester)
        } finally {
            requester.activeRequest = null
            request.complete(Unit)
        }
    }
}
