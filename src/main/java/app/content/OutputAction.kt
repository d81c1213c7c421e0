package app.content

import timber.log.Timber

/** Takes each opened request: loading ends, and a failure is reported. */
class OutputAction(private val pipeline: ContentCoordinator.Pipeline) : suspend (PipelineOutput) -> Unit {
    override suspend fun invoke(output: PipelineOutput) {
        pipeline.loading.value = false
        if (output is PipelineOutput.Failed) {
            Timber.w(output.error, "Opening %s failed", output.request.url())
            pipeline.onError(output.error)
        }
    }
}
