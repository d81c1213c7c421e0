/*
 * Maps each optional tabbed content to its tab and passes null for null content. The wrapping
 * collector emits one tab per upstream value, in order.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.tabs.TabbedContent

class MappedFlow(private val upstream: Flow<TabbedContent?>) : Flow<TabbedContent.Tab?> {
    override suspend fun collect(collector: FlowCollector<TabbedContent.Tab?>) {
        upstream.collect(MappedCollector(collector))
    }
    class MappedCollector(private val delegate: FlowCollector<TabbedContent.Tab?>) : FlowCollector<TabbedContent?> {

        override suspend fun emit(value: TabbedContent?) {
            delegate.emit(value?.tab)
        }
    }
}
