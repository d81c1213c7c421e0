package app.content

import app.request.RequestOptions
import app.url.KgoUrl

/**
 * A content request for a URL, with the options of the HTTP request that loads it.
 *
 * [parent] is the request that a [ContentStackManipulation.Root] request is looked up under,
 * [referrer] the request that this one was made from (such as the page that posted a form), and
 * [source] where the request came from, when that is known.
 */
data class ContentSettings @JvmOverloads constructor(
    @JvmField val kgoUrl: KgoUrl,
    @JvmField val request: RequestOptions,
    @JvmField val manipulation: ContentStackManipulation = ContentStackManipulation.Push,
    @JvmField val parent: ContentRequest? = null,
    @JvmField val referrer: ContentRequest? = null,
    @JvmField val source: ContentSource? = null,
) : ContentRequest {

    override fun url(): KgoUrl = kgoUrl

    override fun manipulation(): ContentStackManipulation = manipulation

    enum class ContentSource {
        MENU,
    }
}
