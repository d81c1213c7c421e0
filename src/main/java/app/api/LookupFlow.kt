/*
 * For each upstream string key, makes one sequencer API call parsed into site-configuration data
 * and emits that data, or null. A non-String value throws ClassCastException before any call.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LookupFlow(
    private val upstream: Flow<Any?>,
    private val sequencer: ApiSequencer
) : Flow<SiteConfigApiResponse?> {

    override suspend fun collect(
        collector: FlowCollector<SiteConfigApiResponse?>
    ) {
        upstream.collect { raw ->
            val requestKey: String = raw as String

            // A new LookupResponseParser bound to this sequencer is built for each key.
            val response: MenuApiResponse<SiteConfigApiResponse> = sequencer.requestApiCall(
                requestKey = requestKey,
                parser = LookupResponseParser(sequencer = sequencer)
            )

            collector.emit(response.endpointDataResponse)
        }
    }
}
