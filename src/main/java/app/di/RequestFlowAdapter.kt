package app.di

import app.api.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance

/** The successful general API results (each new hello or page hashes). */
class RequestFlowAdapter(private val generalApi: Flow<ApiResult?>) : Flow<ApiResult.SuccessResult> {
    override suspend fun collect(collector: FlowCollector<ApiResult.SuccessResult>) =
        generalApi.filterIsInstance<ApiResult.SuccessResult>().collect(collector)
}
