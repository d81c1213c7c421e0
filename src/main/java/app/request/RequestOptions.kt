package app.request

/**
 * What is sent for one content request: the URL, the HTTP method, extra headers (null for none)
 * and the body of a POST form (null for none).
 */
data class RequestOptions @JvmOverloads constructor(
    @JvmField val url: String,
    @JvmField val method: String = "GET",
    @JvmField val headers: Map<String, String>? = null,
    @JvmField val body: String? = null,
)
