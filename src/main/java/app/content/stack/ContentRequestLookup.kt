package app.content.stack

import app.content.ContentRequest
import app.content.ContentSettings
import app.content.ContentStackManipulation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

class ContentRequestLookup(
    internal val coroutineScope: CoroutineScope
) {
    private val requests = MutableSharedFlow<LookupCommand>()

    /** Events from the lookup's users, such as the modal dialog's dismissal. */
    val events = MutableSharedFlow<ContentRequestLookupEvent>()

    val states: StateFlow<Map<ContentRequest, ContentRequestResult>> =
        requests.runningFold(emptyMap<ContentRequest, ContentRequestResult>(), StateTransform(this)::invoke)
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyMap())

    suspend fun push(contentRequest: ContentRequest): ContentRequestResult {
        val lookupContentRequest = contentRequest.let {
            when {
                // A Root settings request is looked up under its parent, so both share one result.
                // Without a parent, the request itself is the key.
                it is ContentSettings && it.manipulation == ContentStackManipulation.Root -> it.parent ?: it
                else -> it
            }
        }

        return submit(
            LookupRequest(
                contentRequest = lookupContentRequest
            )
        )
    }

    /** Sends [refreshRequest]: every result is dropped, so each request loads afresh. */
    suspend fun submit(refreshRequest: RefreshRequest) {
        requests.subscriptionCount.first { it > 0 }
        requests.emit(refreshRequest)
    }

    private suspend fun submit(lookupRequest: LookupRequest): ContentRequestResult {
        // The request is emitted before the lookup starts. The lookup then waits on states until
        // its key holds a result.
        // A request emitted before the fold's collector has subscribed would be lost.
        requests.subscriptionCount.first { it > 0 }
        requests.emit(lookupRequest)
        return CacheLookupFlow(
            upstream = states,
            contentRequest = lookupRequest.contentRequest
        ).first()
    }
}
