package app.content

import app.content.pipeline.ContentRequestPipeline
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that publishes a new pipeline selection from [multi]. */
internal class UpdateConfigsContinuation(
    private val multi: Multi,
    private val pipelines: List<ContentRequestPipeline>,
    private val activeIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Pipelines and active index go out as one value, so collectors never see one without the
        // other.
        multi.pipelineState.emit(PipelineSelection(pipelines, activeIndex))
    }
}
