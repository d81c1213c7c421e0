/*
 * Maps each back stack list that arrives to its size, so collectors get one depth value per stack
 * emission.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The depth of the back stack. */
class EntryMapping(private val entries: Flow<List<ContentRequest>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        entries.collect { collector.emit(it.size) }
    }
}
