package app.http

/**
 * One HTTP request for [HttpRequestRunner]: [url] with its query, the [method] ("GET", "POST"),
 * extra [headers], whether redirects are followed, and the [body] (sent with the headers'
 * Content-Type; only for methods that take a body).
 */
data class HttpRequest(
    val url: String,
    val method: String = "GET",
    val headers: Map<String, String> = emptyMap(),
    val followRedirects: Boolean = true,
    val body: String? = null
)
