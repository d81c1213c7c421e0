package app.api

import app.page.PageEvent
import app.url.KgoUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotNullStringFlow(
    private val upstream: Flow<PageEvent>,
    private val sequencer: ApiSequencer
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(object : FlowCollector<PageEvent> {
            override suspend fun emit(value: PageEvent) {
                // The URL state must be an UnregisterApiEndpointKgoUrls here, or the cast throws.
                val latest = sequencer.kgoUrlStateFlow.value as ApiSequencer.UnregisterApiEndpointKgoUrls
                val previous = latest.previousKgoUrl
                val current = latest.currentKgoUrl
                // Prefer the current URL, then the previous one, as long as it doesn't match the event's URL
                // (a copy, so that the device parameters below stay out of the URL state)
                val selectedKgoUrl = if (current != null && !current.url.contains(value.url)) KgoUrl(current.url)
                    else if (previous != null && !previous.url.contains(value.url)) KgoUrl(previous.url)
                    else null
                // When neither URL qualifies, this event triggers no fetch.
                val result = if (selectedKgoUrl == null) null else {
                    val loginUrl = sequencer.loginUrlFlow.value?.loginUrl
                    // The device is unregistered with what its registration there gave it.
                    val registration = sequencer.deviceStateFlow.value
                    selectedKgoUrl.apply {
                        registration?.id?.let { setParameter("device_id", it) }
                        registration?.key?.let { setParameter("pass_key", it) }
                        registration?.token?.let { setParameter("token", it) }
                    }
                    sequencer.apiHolder.fetchKgoUrl(selectedKgoUrl, ApiHolder.Request(
                        null, null, loginUrl, null))
                }
                // Events that yield no result are dropped, so collectors only ever receive
                // non-null strings.
                if (result != null) {
                    collector.emit(result)
                }
            }
        })
    }
}
