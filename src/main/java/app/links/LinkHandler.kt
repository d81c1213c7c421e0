package app.links

import app.url.KgoUrl

/** Handles a link that the app follows; false leaves it to the next handler. */
fun interface LinkHandler {
    fun handle(url: KgoUrl): Boolean
}
