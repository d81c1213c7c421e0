package app.api

import app.request.ApiRequest
import kotlinx.coroutines.CompletableDeferred

/**
 * Sends requestKey as a stubbed endpoint request and hands the response to outerDeferred.
 */
internal suspend fun runRequestJob(
    outerDeferred: CompletableDeferred<ApiRequestRunner.ApiResponse>,
    holder: ApiHolder,
    requestKey: String
) {
    val jobRunner: ApiRequestRunner = holder.apiRequestRunner

    val innerRequest = ApiRequest(
        endpoint = requestKey,
        useStubs = true
    )

    val innerResponse: ApiRequestRunner.ApiResponse = jobRunner.run(apiRequest = innerRequest)

    outerDeferred.complete(innerResponse)
}
