/*
 * Presents a state flow of pipeline selections as a flow of their index values, mapping each
 * upstream emission at the moment it is collected.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class SelectionIndexFlow(
    private val upstream: StateFlow<PipelineSelection>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Every collection subscribes to the upstream anew, and since the upstream is a StateFlow,
        // this collect never completes on its own.
        upstream.collect(MappedFlowCollector(collector))
    }

    class MappedFlowCollector(
        private val collector: FlowCollector<Int>,
    ) : FlowCollector<PipelineSelection> {

        override suspend fun emit(value: PipelineSelection) {
            collector.emit(value.index)
        }
    }
}
