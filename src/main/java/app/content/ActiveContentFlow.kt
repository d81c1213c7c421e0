/*
 * Maps hello responses to their tab configurations by wrapping each downstream collector in a
 * forwarding collector, so mapping runs only while collected.
 */
package app.content

import app.api.HelloApiResponse
import app.api.TabConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Emits the tab configuration of each hello response, or null when there is no response. */
internal class ActiveContentFlow(upstream: StateFlow<HelloApiResponse?>) : Flow<TabConfiguration?> {
    private val upstream: Flow<HelloApiResponse?> = upstream

    override suspend fun collect(collector: FlowCollector<TabConfiguration?>) {
        // Never completes normally, since the upstream is a StateFlow.
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<TabConfiguration?>
    ) : FlowCollector<HelloApiResponse?> {

        override suspend fun emit(value: HelloApiResponse?) {
            // A null response is passed on as null, not dropped.
            downstream.emit(value?.tabConfiguration)
        }
    }
}
