package app.content

import app.api.TabConfiguration
import app.api.TabInfo
import app.api.Tabbed
import app.url.KgoUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Each tab's own toolbar image, null for a tab without one (Modo4ToolbarImageUrlMapper over the tabs). */
class ItemsMapping(private val items: Flow<List<TabInfo>>) : Flow<List<KgoUrl?>> {
    override suspend fun collect(collector: FlowCollector<List<KgoUrl?>>) {
        @Suppress("UNCHECKED_CAST")
        val images = Modo4ToolbarImageUrlMapper(3, null) as suspend (TabConfiguration, String?) -> List<KgoUrl?>
        items.collect { tabs ->
            collector.emit(images(Tabbed(ArrayList(tabs)), null))
        }
    }
}
