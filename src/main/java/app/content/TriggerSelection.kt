/*
 * Forwards every non-null hello unchanged and in order; a null is skipped and does not end
 * collection.
 */
package app.content

import app.api.HelloResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The hellos that arrive, without the empty start. */
class TriggerSelection(private val triggers: Flow<HelloResponse?>) : Flow<HelloResponse> {
    override suspend fun collect(collector: FlowCollector<HelloResponse>) {
        // For null, H1, null, H2 it emits H1, then H2.
        triggers.collect { hello ->
            if (hello != null) {
                collector.emit(hello)
            }
        }
    }
}
