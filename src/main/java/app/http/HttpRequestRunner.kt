package app.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

/**
 * Runs [HttpRequest]s with OkHttp on the IO dispatcher. The caller owns the returned response and
 * closes it (reading its body does). Network failures are thrown as IOException.
 */
class HttpRequestRunner(private val client: OkHttpClient = OkHttpClient()) {

    suspend fun run(request: HttpRequest): Response = withContext(Dispatchers.IO) {
        val builder = Request.Builder().url(request.url)
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        val contentType = request.headers.entries
            .firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }?.value
        val body = request.body?.toRequestBody(contentType?.toMediaTypeOrNull())
            ?: if (request.method == "POST" || request.method == "PUT") ByteArray(0).toRequestBody(null) else null
        builder.method(request.method, body)
        val runner = if (request.followRedirects == client.followRedirects) client
            else client.newBuilder().followRedirects(request.followRedirects).build()
        runner.newCall(builder.build()).execute()
    }
}
