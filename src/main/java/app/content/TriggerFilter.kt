package app.content

import app.api.TabInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/** Passes a tab list only when it has tabs and differs from the last one passed. */
class TriggerFilter(private val tabs: Flow<List<TabInfo>>) : Flow<List<TabInfo>> {
    override suspend fun collect(collector: FlowCollector<List<TabInfo>>) {
        tabs.filter { it.isNotEmpty() }.distinctUntilChanged().collect(collector)
    }
}
