package app.content.stack

import app.content.ContentRequest
import app.content.ContentSettings
import app.content.ContentStackManipulation
import f9.g1_2
import i9.MutableSharedFlow
import i9.SharingStarted
import i9.StateFlow
import i9.first
import i9.n0_2
import i9.stateIn

class ContentRequestViewModelLookup(
    private val coroutineScope: g1_2
) {
    private val requests = MutableSharedFlow<LookupRequest>()

    val states: StateFlow<Map<ContentRequest, ContentRequestResult>> =
        n0_2(emptyMap<ContentRequest, ContentRequestResult>(), StateTransform(this), requests)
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

    private suspend fun submit(lookupRequest: LookupRequest): ContentRequestResult {
        // The request is emitted before the lookup starts. The lookup then waits on states until
        // its key holds a result.
        requests.emit(lookupRequest)
        return CacheLookupFlow(
            upstream = states,
            contentRequest = lookupRequest.contentRequest
        ).first()
    }
}
