/*
 * Emits each upstream ApiResult unchanged when it is a SuccessResult and null otherwise, so no
 * item is dropped.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseMapFlow(private val upstream: Flow<ApiResult?>) : Flow<ApiResult.SuccessResult?> {
    override suspend fun collect(collector: FlowCollector<ApiResult.SuccessResult?>) {
        upstream.collect { collector.emit(it as? ApiResult.SuccessResult) }
    }
}
