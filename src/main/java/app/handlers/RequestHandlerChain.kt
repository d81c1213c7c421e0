package app.handlers

import app.content.stack.ContentRequestResult
import nativecontent.ContentEntry

/**
 * The native content of a request: the first of [handlers] that gives one, else [fallback]'s;
 * null leaves the request to the web view.
 */
class RequestHandlerChain(
    private val handlers: Array<suspend (ContentRequestResult) -> ContentEntry?>,
    private val fallback: (suspend (ContentRequestResult) -> ContentEntry?)?,
) : suspend (ContentRequestResult) -> ContentEntry? {
    override suspend fun invoke(request: ContentRequestResult): ContentEntry? {
        for (handler in handlers) {
            handler(request)?.let { return it }
        }
        return fallback?.invoke(request)
    }
}
