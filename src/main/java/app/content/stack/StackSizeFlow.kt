package app.content.stack

import i9.Flow
import i9.FlowCollector
import i9.MutableStateFlow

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
            // The initial null state emits nothing, so depth stays at the stateIn initial value 0
            // until a stack exists.
            value?.stack?.size?.let { collector.emit(it) }
        }
    }
}
