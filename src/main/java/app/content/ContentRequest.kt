package app.content

import app.url.KgoUrl

/**
 * A request for content: the URL to show and how showing it changes the content back stack.
 * Requests are compared by value, since the stack and the request lookup key on them.
 */
interface ContentRequest {
    fun url(): KgoUrl

    fun manipulation(): ContentStackManipulation
}

/** A content request, under the name that the app-link pieces give the target of a tab switch. */
typealias AppLinkTarget = ContentRequest
