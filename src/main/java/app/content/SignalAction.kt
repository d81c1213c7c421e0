package app.content

/** Reloads: opens the content that shows again. Nothing happens before any shows. */
class SignalAction(private val pipeline: ContentCoordinator.Pipeline) : suspend (Unit) -> Unit {
    override suspend fun invoke(signal: Unit) {
        val request = pipeline.current.value ?: return
        pipeline.run(request)
    }
}
