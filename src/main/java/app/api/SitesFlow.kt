package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream request key into one sites response, emitted in upstream order.
 */
class SitesFlow(
    private val upstream: Flow<Any?>,
    private val sequencer: ApiSequencer
) : Flow<SitesApiResponse?> {

    override suspend fun collect(
        collector: FlowCollector<SitesApiResponse?>
    ) {
        // A non-String upstream element throws ClassCastException here.
        upstream.collect { raw ->
            val requestKey: String = raw as String

            val response: MenuApiResponse<SitesApiResponse> = sequencer.requestApiCall(
                requestKey = requestKey,
                parser = SitesResponseParser
            )

            // A site list that parsed is kept for the next start (SitesJsonFlow reads it).
            if (response.endpointDataResponse != null) sequencer.cache.save("sitesResponseJson", requestKey) { it }
            collector.emit(response.endpointDataResponse)
        }
    }
}

/** The sites response parser (ApiDispatcher kind 1). */
private val SitesResponseParser = ApiDispatcher(1)
