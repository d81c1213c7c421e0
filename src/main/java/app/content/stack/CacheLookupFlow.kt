/*
 * Turns a state flow of request-to-result maps into a flow of results for one request. Each map
 * the upstream emits goes to CacheLookupCollector, which looks up the request and forwards the
 * result only when one is present.
 */
package app.content.stack

import app.content.ContentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class CacheLookupFlow(
    private val upstream: StateFlow<Map<ContentRequest, ContentRequestResult>>,
    private val contentRequest: ContentRequest
) : Flow<ContentRequestResult> {
    override suspend fun collect(collector: FlowCollector<ContentRequestResult>) {
        return upstream.collect(
            CacheLookupCollector(
                collector = collector,
                contentRequest = contentRequest
            )
        )
    }

    internal class CacheLookupCollector(
        private val collector: FlowCollector<ContentRequestResult>,
        private val contentRequest: ContentRequest
    ): FlowCollector<Map<ContentRequest, ContentRequestResult>> {
        override suspend fun emit(value: Map<ContentRequest, ContentRequestResult>) {
            val result = value[contentRequest]
            // A missing key emits nothing, and a present result is emitted again whenever the map
            // changes in any other key.
            if (result != null) {
                collector.emit(result)
            }
        }

    }
}
