package app.page

import app.model.PageSettings

/**
 * One loaded web page as the web view shows it: the URL it was requested with, the HTML and the
 * base URL, MIME type and encoding to load it with, its settings, and the home URL that a refresh
 * falls back to when no page is known.
 */
class PageData @JvmOverloads constructor(
    @JvmField val url: String,
    @JvmField val html: String?,
    @JvmField val baseUrl: String? = url,
    @JvmField val mimeType: String? = "text/html",
    @JvmField val encoding: String? = "UTF-8",
    @JvmField val settings: PageSettings? = null,
    @JvmField val homeUrl: String = url,
) {
    /** The page shown; it may be refreshed when its settings allow pull-to-refresh. */
    @JvmField
    val currentPage: Page = Page(refreshable = settings?.pullToRefresh == true)
}
