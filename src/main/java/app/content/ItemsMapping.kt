package app.content

import app.api.TabInfo
import app.url.KgoUrl
import app.url.KgoUrlCreator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Each tab's own toolbar image, null for a tab without one. */
class ItemsMapping(private val items: Flow<List<TabInfo>>) : Flow<List<KgoUrl?>> {
    override suspend fun collect(collector: FlowCollector<List<KgoUrl?>>) {
        items.collect { tabs ->
            collector.emit(tabs.map { tab -> tab.navBarImage?.takeIf { it.isNotEmpty() }?.let(KgoUrlCreator::create) })
        }
    }
}
