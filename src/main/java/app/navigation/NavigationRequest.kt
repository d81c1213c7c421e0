package app.navigation

import app.request.RequestOptions

/**
 * A page that was loaded again in the background (a cached page's update): the page's URL (and
 * the URL first asked for), the request that loaded it, and the content to show.
 */
class NavigationRequest(
    @JvmField val page: PageRef,
    @JvmField val request: RequestOptions,
    @JvmField val content: HtmlPage?,
) {
    class PageRef(
        @JvmField val url: String,
        @JvmField val originalUrl: String? = null,
    )

    /** The updated page's URL. */
    val url: String get() = page.url
}

/** HTML to load into a web view, with its base URL, MIME type and encoding. */
class HtmlPage(
    @JvmField val baseUrl: String?,
    @JvmField val html: String?,
    @JvmField val mimeType: String? = "text/html",
    @JvmField val encoding: String? = "UTF-8",
)

/** A request to tell the user that the page at [url] has newer content. */
class UpdatedContentMessageRequest(@JvmField val url: String)
