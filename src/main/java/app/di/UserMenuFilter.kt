/*
 * Wraps a nullable user-menu flow so that collectors receive only the non-null menus.
 */
package app.di

import app.api.UserMenuApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/** The menus' user menu, once there is one. */
class UserMenuFilter(private val userMenu: Flow<UserMenuApiResponse?>) : Flow<UserMenuApiResponse> {
    /**
     * Each collection collects the upstream again, and while it emits only null, collectors
     * receive nothing.
     */
    override suspend fun collect(collector: FlowCollector<UserMenuApiResponse>) =
        userMenu.filterNotNull().collect(collector)
}
