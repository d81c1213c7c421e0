/*
 * Fetches sites JSON and sends each non-null result into a producer channel. Every distinct value
 * on the sequencer's response stream restarts a watch of the session state. Each non-null base URL
 * from that state triggers a sites request with location parameters. collectLatest at both levels
 * cancels work begun for stale values.
 */
package app.api

import app.location.LocationProviderLocationRepository
import app.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class SitesJsonFetch(
    private val sequencer: ApiSequencer
) : suspend (ProducerScope<String>) -> Unit {
    override suspend fun invoke(channel: ProducerScope<String>) {
        // The comparator is plain equality, the same as the default distinctUntilChanged.
        sequencer
            .responseStream
            .distinctUntilChanged { old, new -> old == new }
            .collectLatest(SitesJsonCollect(sequencer, channel))
    }

    private class SitesJsonMapFlow(
        private val upstream: StateFlow<HelloResponse?>
    ) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect(SitesJsonMapCollector(collector))
        }
    }

    private class SitesJsonMapCollector(
        private val downstream: FlowCollector<String?>
    ) : FlowCollector<HelloResponse?> {
        /**
         * A null session maps to a null URL, which filterNotNull removes before any request.
         */
        override suspend fun emit(value: HelloResponse?) = downstream.emit(value?.baseUrl)
    }

    private class SitesJsonRequest(
        private val sequencer: ApiSequencer,
        private val channel: ProducerScope<String>
    ) : suspend (String) -> Unit {
        override suspend fun invoke(json: String) {
            // With no fresh location, the request goes out with empty location parameters.
            val locationParams = sequencer.locationProvider.lastLocation()
                ?.let { sequencer.locationParams(it) } ?: emptyMap()
            val sitesJson = sequencer.apiHolder.requestSites(json, locationParams)
            // A null result from requestSites sends nothing.
            if (sitesJson != null) channel.send(sitesJson)
        }
    }

    private class SitesJsonCollect(
        private val sequencer: ApiSequencer,
        private val channel: ProducerScope<String>
    ) : suspend (ApiResult?) -> Unit {
        /**
         * The response value is unused; it only restarts the session-state collection.
         */
        override suspend fun invoke(response: ApiResult?) {
            SitesJsonMapFlow(sequencer.sessionState)
                .filterNotNull()
                .collectLatest(SitesJsonRequest(sequencer, channel))
        }
    }
}

/** The last location, while it is younger than the repository's maximum age; else null. */
private fun LocationProviderLocationRepository.lastLocation(): LocationResult? = getFreshLocation()
