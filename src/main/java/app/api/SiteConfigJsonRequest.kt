package app.api

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull

class SiteConfigJsonRequest(private val sequencer: ApiSequencer) {
    suspend fun invokeSuspend(scope: ProducerScope<String>) {
        // With no fresh location the request still goes out, using an empty parameter map rather
        // than null.
        // A new site config hash (or a first one) fetches the site config again.
        ResponseMapFlow(sequencer.responseStream).distinctUntilChangedBy { it?.siteConfigApiHash }.collectLatest { _ ->
            sequencer.sessionState.filterNotNull().collectLatest { hello: HelloResponse ->
                val locRepo = sequencer.locationService.value.getFreshLocation()
                val params = (if (locRepo != null) ApiSequencer.locationParams(locRepo) else null) ?: emptyMap<String, List<String>>()
                // This is null when the hello response has no endpoints, and it is passed on
                // unchanged.
                val url = hello.apiEndpoints?.siteConfig
                sequencer.apiHolder.fetchUrl(url, params)?.let { scope.send(it) }
            }
        }
    }
}
