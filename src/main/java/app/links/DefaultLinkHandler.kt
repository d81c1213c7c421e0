package app.links

import app.url.KgoUrl

/** Drops a link that is no URL at all, so that no other handler sees it. */
class DefaultLinkHandler : LinkHandler {
    override fun handle(url: KgoUrl): Boolean = !url.isValid()
}
