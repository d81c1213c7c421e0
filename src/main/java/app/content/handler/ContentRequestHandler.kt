package app.content.handler

import app.content.ContentResult
import app.content.ContentSettings

/** Takes the content requests that it can handle ([canHandle]) before they are loaded as pages. */
interface ContentRequestHandler {
    fun canHandle(contentRequest: ContentSettings): Boolean

    fun handle(contentSettings: ContentSettings): ContentResult
}

/** Handlers tried in order: a request goes to the first one that can handle it. */
class ContentRequestHandlerList(private val handlers: List<ContentRequestHandler>) : ContentRequestHandler {
    override fun canHandle(contentRequest: ContentSettings): Boolean = handlers.any { it.canHandle(contentRequest) }

    override fun handle(contentSettings: ContentSettings): ContentResult {
        val handler = handlers.firstOrNull { it.canHandle(contentSettings) }
            ?: throw IllegalArgumentException("No handler for ${contentSettings.kgoUrl}")
        return handler.handle(contentSettings)
    }
}
