package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The pipeline's start: it shows as loading from the start until the first request has opened
 * (or failed); OutputAction clears the flag.
 */
class PipelineStartup(private val pipeline: ContentCoordinator.Pipeline) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pipeline.loading.value = true
        pipeline.outputs.first()
    }
}
