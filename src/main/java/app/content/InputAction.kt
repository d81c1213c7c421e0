package app.content

/** Opens each request that reaches the pipeline. */
class InputAction(private val pipeline: ContentCoordinator.Pipeline) : suspend (InputKeys.Key) -> Unit {
    override suspend fun invoke(key: InputKeys.Key) {
        pipeline.run(key.request)
    }
}
