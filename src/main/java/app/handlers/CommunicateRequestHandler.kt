package app.handlers

import app.communicate.CommunicateRepository
import app.content.stack.ContentRequestResult
import app.resources.ResourceProvider
import nativecontent.ContentEntry

/**
 * The push-messaging service's message center as native content. Its native screen is not part of
 * this app's tree, so it gives no content and the message pages show in the web view.
 */
class CommunicateRequestHandler(
    private val repository: CommunicateRepository,
    private val resourceProvider: ResourceProvider,
) : suspend (ContentRequestResult) -> ContentEntry? {
    override suspend fun invoke(request: ContentRequestResult): ContentEntry? = null
}
