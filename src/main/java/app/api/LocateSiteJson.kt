/*
 * Serves as a producer block over a ProducerScope of strings, started only when the session's
 * capabilities include an enabled "continuous-geolocation". It checks the capabilities each time
 * the session state changes and, in a launched child coroutine, each time a LocateSiteApiRequest
 * arrives on the sequencer's new-requests flow. When the capability is on, non-null locations from
 * the locate-site provider go to a LocateSiteCollector along with the producer, sequencer,
 * response and request params.
 */
package app.api

import app.location.LocationProvider
import app.location.LocationRequestConfig
import app.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class LocateSiteJson(private val sequencer: ApiSequencer) : suspend (ProducerScope<String>) -> Unit {
    companion object {
        private suspend fun checkGeolocationFeature(sequencer: ApiSequencer, collector: ProducerScope<String>, lastResponse: HelloResponse?, params: Map<String, List<String>>) {
            if (lastResponse != null) {
                for (capability in lastResponse.capabilities) {
                    if (capability.name == "continuous-geolocation" && capability.enabled) {
                        val deviceStoreConfig = sequencer.deviceStore.value as LocationRequestConfig
                        val locations = sequencer.locationProviderForLocateSite.locations(deviceStoreConfig)
                        locations.filterNotNull().collect(LocateSiteCollector(collector, sequencer, lastResponse, params))
                        // Returning here stops the scan, so a duplicate capability entry cannot
                        // start a second location collection.
                        return
                    }
                }
            }
        }
    }

    override suspend fun invoke(collector: ProducerScope<String>) {
        // The child coroutine lets the request collection run alongside the session-state
        // collection below; both suspend until their flows end.
        collector.launch {
            sequencer.newRequestsFlow.collect(ResponseFilterCollector(FlowCollector {
                val lastResponse = sequencer.sessionState.value

                if (lastResponse != null) {
                    // The request's params are passed with null values removed, or as an empty map
                    // when it has none.
                    checkGeolocationFeature(sequencer, collector, lastResponse, it.params?.let { params -> sequencer.withoutNullValues(params) } ?: emptyMap())
                }
            }))
        }

        // Session-state changes carry no request, so they always pass empty params; a null state
        // leaves checkGeolocationFeature doing nothing.
        sequencer.sessionState.collect {
            checkGeolocationFeature(sequencer, collector, it, emptyMap())
        }
    }
}

/** The locations that the provider gives for [config]. */
private fun LocationProvider.locations(config: LocationRequestConfig): Flow<LocationResult> = configureLocation(config)
