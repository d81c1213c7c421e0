package app.utils

import app.util.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each upstream value in a new Event in order; completion and errors pass straight
 * through.
 */
class UiEventFlow<T>(val upstream: Flow<T>) : Flow<Event<T>> {
    override suspend fun collect(collector: FlowCollector<Event<T>>) {
        upstream.collect(UiEventFlowCollector(collector))
    }

    class UiEventFlowCollector<T>(val collector: FlowCollector<Event<T>>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(Event(value))
        }
    }
}
