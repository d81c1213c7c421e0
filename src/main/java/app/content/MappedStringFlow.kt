package app.content

import app.api.SiteConfigApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Emits the top navigation bar image URL of each site config response, or null when there is no response. */
internal class MappedStringFlow(upstream: StateFlow<SiteConfigApiResponse?>) : Flow<String?> {
    /**
     * Kept as a plain Flow because only collect is needed, never the current value.
     */
    private val upstream: Flow<SiteConfigApiResponse?> = upstream

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Upstream is a StateFlow, so this never completes on its own and ends only on
        // cancellation.
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String?>
    ) : FlowCollector<SiteConfigApiResponse?> {

        override suspend fun emit(value: SiteConfigApiResponse?) {
            // Every upstream value yields exactly one emission; a null response gives null.
            downstream.emit(value?.topNavBarImageUrl)
        }
    }
}
