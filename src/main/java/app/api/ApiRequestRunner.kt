package app.api

import app.dialog.ContentRequestErrorHandler
import app.http.HttpRequest
import app.http.HttpRequestRunner
import java.io.IOException

class ApiRequestRunner(
    private val httpRequestRunner: HttpRequestRunner,
    private val contentRequestErrorHandler: ContentRequestErrorHandler
) {
    suspend fun run(request: HttpRequest): ApiResponse? {
        return try {
            val response = httpRequestRunner.run(request)
            // Body may be null; headers keep every value for each name.
            ApiResponse(response.body?.string(), response.headers.toMultimap())
        } catch (e: IOException) {
            contentRequestErrorHandler.handle(e, null)
            null
        }
    }

    data class ApiResponse(val responseJson: String?, val headers: Map<String, List<String>>?)
}
