package app.links

import android.content.Context
import app.url.KgoUrl

/** Links that ask to be shown over the content (`_kgourl_type=modal`) go to [show]. */
class ConfigLinkHandler(context: Context, private val show: (KgoUrl) -> Any?) : LinkHandler {
    override fun handle(url: KgoUrl): Boolean =
        (url.getParameter("_kgourl_type") == "modal").also { if (it) show(url) }
}
