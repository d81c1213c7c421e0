/*
 * Maps each StackState from the shared upstream to its list of stack entries, forwarding one list
 * for every state without filtering or deduplicating.
 */
package app.content.stack

import app.content.ContentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class StackEntriesFlow(
    private val upstream: SharedFlow<StackState>
) : Flow<List<ContentRequest>> {
    override suspend fun collect(collector: FlowCollector<List<ContentRequest>>) {
        return upstream.collect(
            collector = StackEntriesCollector(collector)
        )
    }

    internal class StackEntriesCollector(
        private val collector: FlowCollector<List<ContentRequest>>
    ): FlowCollector<StackState> {
        override suspend fun emit(value: StackState) {
            // Sends the whole stack, oldest entry first, not just the request in focus.
            collector.emit(value.stack)
        }
    }
}
