package app.api

import app.location.LocationProviderLocationRepository
import com.welbemex.beacon.http.FlowUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull

class SiteConfigJsonRequest(private val sequencer: ApiSequencer) {
    suspend fun invokeSuspend(scope: ProducerScope<String>) {
        // With no fresh location the request still goes out, using an empty parameter map rather
        // than null.
        FlowUtils.collectLatest(sequencer.responseStream.distinctUntilChangedBy(ApiSequencerFunction(4))) { _ ->
            FlowUtils.collectLatest(sequencer.sessionState.filterNotNull()) { hello: HelloApiResponse ->
                val locRepo = (sequencer.locationService.value as LocationProviderLocationRepository).getFreshLocation()
                val params = (if (locRepo != null) ApiSequencer.locationParams(locRepo) else null) ?: emptyMap<String, String>()
                // This is null when the hello response has no endpoints, and it is passed on
                // unchanged.
                val url = hello.apiEndpoints?.siteConfig
                scope.send(sequencer.apiHolder.fetchUrl(url, params))
            }
        }
    }
}
