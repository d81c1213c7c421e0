package app.links

import app.url.KgoUrl

/** Hands a link to [handlers] in order, until one handles it. */
class CompositeLinkHandler(private val handlers: List<LinkHandler>) : LinkHandler {
    override fun handle(url: KgoUrl): Boolean = handlers.any { it.handle(url) }
}
