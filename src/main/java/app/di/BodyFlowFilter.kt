package app.di

import app.api.UserMenuApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/** The menus' user menu, once there is one. */
class BodyFlowFilter(private val body: Flow<UserMenuApiResponse?>) : Flow<UserMenuApiResponse> {
    override suspend fun collect(collector: FlowCollector<UserMenuApiResponse>) =
        body.filterNotNull().collect(collector)
}
