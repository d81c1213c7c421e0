package app.routing

import app.content.ContentSettings

/** Switches content for a content setting through its [handler] (BindingLambda's default kind). */
class ContentSwitcher(@JvmField val handler: Handler) {
    fun interface Handler {
        fun handle(settings: ContentSettings): Any?
    }
}
