/*
 * Passes each selection index on unless it equals the one just before; unlike the filtering flows,
 * negative indexes pass too.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** The selected tab's index, once per change. */
class SelectionMapping(private val selection: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // For 2, 2, -1, 2 it emits 2, -1, 2.
        selection.distinctUntilChanged().collect(collector)
    }
}
