/*
 * Passes on only LocateSiteApiRequest values to the downstream collector, dropping null and all
 * other requests.
 */
package app.api

import kotlinx.coroutines.flow.FlowCollector

class ResponseFilterCollector(private val downstream: FlowCollector<LocateSiteApiRequest>) : FlowCollector<ApiRequest?> {
    override suspend fun emit(value: ApiRequest?) {
        if (value is LocateSiteApiRequest) {
            downstream.emit(value)
        }
    }
}
