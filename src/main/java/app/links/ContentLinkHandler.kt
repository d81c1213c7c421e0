package app.links

import android.content.Context
import app.content.ContentSettings
import app.request.RequestOptions
import app.url.KgoUrl

/** The site's own links load as content in the shown tab ([load]). */
class ContentLinkHandler(context: Context, private val load: (ContentSettings) -> Unit) : LinkHandler {
    override fun handle(url: KgoUrl): Boolean =
        (!url.isExternal()).also { if (it) load(ContentSettings(url, RequestOptions(url.url))) }
}
