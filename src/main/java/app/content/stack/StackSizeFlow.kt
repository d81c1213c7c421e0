/*
 * Emits the entry count of each stack state from the upstream. A null state, which holds before
 * anything is pushed, is skipped, so nothing is emitted until the first real state.
 */
package app.content.stack

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class StackSizeFlow(
    private val upstream: MutableStateFlow<StackState?>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        return upstream.collect(
            collector = StackSizeCollector(collector)
        )
    }

    internal class StackSizeCollector(
        private val collector: FlowCollector<Int>
    ): FlowCollector<StackState?> {
        override suspend fun emit(value: StackState?) {
            value?.stack?.size?.let { collector.emit(it) }
        }
    }
}
