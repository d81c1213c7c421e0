package app.content

import app.module.ModuleKey
import app.url.KgoUrl

/**
 * A request to open a URL that reached the app from outside (a VIEW intent or the "url" extra),
 * with the module that the URL belongs to. It is pushed onto the stack like any other content.
 */
data class UrlContentRequest(
    val kgoUrl: KgoUrl,
    val moduleKey: ModuleKey,
) : ContentRequest {

    override fun url(): KgoUrl = kgoUrl

    override fun manipulation(): ContentStackManipulation = ContentStackManipulation.Push
}
