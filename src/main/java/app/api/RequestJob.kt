package app.api

import app.http.HttpRequest
import kotlinx.coroutines.CompletableDeferred

/**
 * Sends requestKey (a URL) as a plain GET and hands the response to outerDeferred; a failed
 * request completes it with an empty response.
 */
internal suspend fun runRequestJob(
    outerDeferred: CompletableDeferred<ApiRequestRunner.ApiResponse>,
    holder: ApiHolder,
    requestKey: String
) {
    val jobRunner: ApiRequestRunner = holder.apiRequestRunner

    val innerRequest = HttpRequest(url = requestKey)

    val innerResponse: ApiRequestRunner.ApiResponse =
        jobRunner.run(innerRequest) ?: ApiRequestRunner.ApiResponse(null, null)

    outerDeferred.complete(innerResponse)
}
