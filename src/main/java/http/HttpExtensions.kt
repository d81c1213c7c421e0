@file:JvmName("HttpExtensions")

package http

import app.device.DeviceInfo
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response

/**
 * A request builder for [url] that carries the headers the app sends with its own requests, or
 * null when [url] is not an http(s) URL.
 */
fun requestBuilderFor(url: String): Request.Builder? {
    val httpUrl = url.toHttpUrlOrNull() ?: return null
    return Request.Builder()
        .url(httpUrl)
        .header("User-Agent", DeviceInfo.userAgent())
        .header("Cache-Control", "max-age=0")
}

/** The response's media type without parameters, such as "text/html", or null when absent. */
fun Response.contentType(): String? =
    header("Content-Type")
        ?.substringBefore(';')
        ?.trim()
        ?.lowercase()
        ?.takeIf { it.isNotEmpty() }

/** True when OkHttp followed a redirect to get this response. */
fun Response.wasRedirected(): Boolean = priorResponse != null
