package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ConfigFlow(private val upstream: Flow<String>, private val sequencer: ApiSequencer) : Flow<RegistrationResponse?> {
    override suspend fun collect(collector: FlowCollector<RegistrationResponse?>) {
        // Each site JSON triggers one API call; its endpoint data, possibly null, is emitted.
        upstream.collect { siteJson ->
            collector.emit(sequencer.requestApiCall<RegistrationResponse>(siteJson, RegisterResponseParser.INSTANCE).endpointDataResponse)
        }
    }
}
