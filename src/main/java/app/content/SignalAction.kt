package app.content

/** Reloads: opens the current request again. Nothing happens before a request has opened. */
class SignalAction(private val pipeline: ContentCoordinator.Pipeline) : suspend (Unit) -> Unit {
    override suspend fun invoke(signal: Unit) {
        val request = pipeline.current.value ?: return
        pipeline.run(request)
    }
}
