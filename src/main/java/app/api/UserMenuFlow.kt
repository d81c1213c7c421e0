/*
 * Emits the user menu part of each menus response from the state flow, or null when the response
 * is null. It keeps collecting as long as the StateFlow does.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class UserMenuFlow(
    private val upstream: StateFlow<MenusApiResponse?>
) : Flow<UserMenuApiResponse?> {

    override suspend fun collect(
        collector: FlowCollector<UserMenuApiResponse?>
    ) {
        upstream.collect { data ->
            val userMenu: UserMenuApiResponse? = data?.userMenuApiResponse

            collector.emit(userMenu)
        }
    }
}
