package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The toolbar is enabled while a tab is selected. */
class SelectionTitle(private val selection: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        selection.map { it >= 0 }.distinctUntilChanged().collect(collector)
    }
}
