/*
 * For each site JSON string from upstream, makes an API call through the sequencer with the
 * register response parser and emits that result's endpointDataResponse, which may be null.
 */
package app.api

import app.api.RegistrationResponse as EndpointDataResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ConfigFlow(private val upstream: Flow<String>, private val sequencer: ApiSequencer) : Flow<EndpointDataResponse?> {
    override suspend fun collect(collector: FlowCollector<EndpointDataResponse?>) {
        upstream.collect { siteJson ->
            collector.emit(sequencer.requestApiCall<EndpointDataResponse>(siteJson, RegisterResponseParser.INSTANCE).endpointDataResponse)
        }
    }
}
