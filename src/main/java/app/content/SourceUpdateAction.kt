package app.content

/** Opens the root request of a newly selected (or newly configured) tab. */
class SourceUpdateAction(private val pipeline: ContentCoordinator.Pipeline) : suspend (ContentRequest?) -> Unit {
    override suspend fun invoke(request: ContentRequest?) {
        if (request != null) {
            pipeline.submit(request)
        }
    }
}
