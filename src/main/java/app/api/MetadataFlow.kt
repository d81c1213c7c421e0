/*
 * Maps each menus response from the state flow to its navigation menu state, emitting null when
 * the upstream value is null. Like StateFlow collection, it never completes on its own.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MetadataFlow(
    private val upstream: StateFlow<MenusApiResponse?>
) : Flow<NavigationMenuState?> {

    override suspend fun collect(
        collector: FlowCollector<NavigationMenuState?>
    ) {
        upstream.collect { data ->
            val navigationMenuState = data?.navigationMenuApiResponse
            collector.emit(navigationMenuState)
        }
    }
}
