package app.content

import app.api.HelloResponse
import app.api.TabInfo
import app.api.Tabbed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The tabs that each hello gives: its tab list, or, for a site without tabs, one tab that shows
 * the home page. No hello yet gives nothing.
 */
class TriggerMapping(private val triggers: Flow<HelloResponse?>) : Flow<List<TabInfo>> {
    override suspend fun collect(collector: FlowCollector<List<TabInfo>>) {
        triggers.collect { hello ->
            if (hello != null) {
                collector.emit(tabsOf(hello))
            }
        }
    }

    companion object {
        @JvmStatic
        fun tabsOf(hello: HelloResponse): List<TabInfo> {
            val tabbed = hello.tabConfiguration as? Tabbed
            if (tabbed != null) {
                return tabbed.tabInfos
            }
            val home = hello.homeUrl ?: return emptyList()
            return listOf(TabInfo("home", null, home, null, null))
        }
    }
}
