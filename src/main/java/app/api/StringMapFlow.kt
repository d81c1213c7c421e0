/*
 * Calls the sequencer once per upstream string key and emits the parsed menus data, or null. A
 * non-String upstream value throws ClassCastException before any call is made.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringMapFlow(
    private val upstream: Flow<Any?>,
    private val sequencer: ApiSequencer
) : Flow<MenusApiResponse?> {
    /** The menus response parser, its one instance. */
    private val MenusResponseParser = app.api.MenusResponseParser.INSTANCE

    override suspend fun collect(
        collector: FlowCollector<MenusApiResponse?>
    ) {
        upstream.collect { raw ->
            val requestKey: String = raw as String

            // All keys share the single parser instance held in the field.
            val response: MenuApiResponse<MenusApiResponse> = sequencer.requestApiCall(
                requestKey = requestKey,
                parser = MenusResponseParser
            )

            collector.emit(response.endpointDataResponse)
        }
    }
}
