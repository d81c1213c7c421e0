package app.content.stack

import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope

/**
 * The lookup's result for one content request: the request and the scope that the content shown
 * for it lives in. The scope is cancelled when the lookup drops the result.
 */
open class ContentRequestResult(
    private val request: ContentRequest,
    @JvmField val scope: CoroutineScope,
) {
    fun request(): ContentRequest = request

    override fun toString(): String = "ContentRequestResult(request=$request)"
}
