package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/** Each change of the selected tab (a valid index). */
class SelectionChanges(private val selection: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        selection.filter { it >= 0 }.distinctUntilChanged().collect(collector)
    }
}
