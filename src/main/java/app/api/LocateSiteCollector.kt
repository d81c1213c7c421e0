package app.api

import app.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends a locate-site request (the hello response's locate_site endpoint) for each location, with
 * the location parameters and [params]; each response text goes to [channel].
 */
class LocateSiteCollector(
    private val channel: ProducerScope<String>,
    private val sequencer: ApiSequencer,
    private val hello: HelloResponse,
    private val params: Map<String, List<String>>
) : FlowCollector<LocationResult> {
    override suspend fun emit(value: LocationResult) {
        val response = sequencer.apiHolder.doLocateSiteRequest(
            hello.apiEndpoints?.locateSite,
            sequencer.locationParams(value) + params
        )
        if (response != null) channel.send(response)
    }
}
