/*
 * Makes one sequencer API call for each upstream value, read as a string request key and parsed
 * with the site-location parser. It emits each response's data, or null, in upstream order.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FallbackFlow(
    private val upstream: Flow<Any?>,
    private val sequencer: ApiSequencer
) : Flow<LocateSiteApiResponse?> {

    override suspend fun collect(
        collector: FlowCollector<LocateSiteApiResponse?>
    ) {
        // The calls run inside collect, so every new collector triggers its own calls.
        upstream.collect { raw ->
            val requestKey: String = raw as String

            val response: MenuApiResponse<LocateSiteApiResponse> = sequencer.requestApiCall(
                requestKey = requestKey,
                parser = LocateSiteParser.PARSER
            )

            collector.emit(response.endpointDataResponse)
        }
    }
}
