package webdata

import app.dialog.ContentRequestErrorHandler
import java.io.IOException
import okhttp3.Response

/** A loaded page for the web view: its final URL, media type, charset and body. */
data class WebContentData(
    @JvmField val url: String,
    @JvmField val mimeType: String?,
    @JvmField val encoding: String?,
    @JvmField val body: String,
)

/**
 * Reads [response]'s body (blocking: run it on an IO thread). A body that can't be read shows its
 * error through [errorHandler] and leaves the page empty.
 */
fun readWebContentData(response: Response, errorHandler: ContentRequestErrorHandler): WebContentData {
    val mediaType = response.body?.contentType()
    val body = try {
        response.body?.string() ?: ""
    } catch (e: IOException) {
        errorHandler.handle(e)
        ""
    } finally {
        response.close()
    }
    return WebContentData(
        url = response.request.url.toString(),
        mimeType = mediaType?.let { "${it.type}/${it.subtype}" },
        encoding = mediaType?.charset()?.name(),
        body = body,
    )
}
