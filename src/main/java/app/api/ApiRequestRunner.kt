package app.api

import app.dialog.ContentRequestErrorHandler
import app.http.HttpRequest
import app.http.HttpRequestRunner
import java.io.IOException
import java.util.TreeMap

class ApiRequestRunner(
    private val httpRequestRunner: HttpRequestRunner,
    private val contentRequestErrorHandler: ContentRequestErrorHandler
) {
    suspend fun run(request: HttpRequest): ApiResponse? {
        return try {
            val response = httpRequestRunner.run(request)
            // Body may be null; headers keep every value for each name.
            // toMultimap() lower-cases the names, so they are looked up case-insensitively (as "X-Kurogo-Device").
            val headers = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER)
            headers.putAll(response.headers.toMultimap())
            ApiResponse(response.body?.string(), headers)
        } catch (e: IOException) {
            contentRequestErrorHandler.handle(e, null)
            null
        }
    }

    data class ApiResponse(val responseJson: String?, val headers: Map<String, List<String>>?)
}
