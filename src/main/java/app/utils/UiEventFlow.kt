/*
 * Wraps each upstream value in a UiEvent as it is collected; every collect call starts its own
 * upstream collection.
 */
package app.utils

import app.util.Event as UiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiEventFlow<T>(val upstream: Flow<T>) : Flow<UiEvent<T>> {
    override suspend fun collect(collector: FlowCollector<UiEvent<T>>) {
        upstream.collect(UiEventFlowCollector(collector))
    }

    class UiEventFlowCollector<T>(val collector: FlowCollector<UiEvent<T>>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(UiEvent(value))
        }
    }
}
