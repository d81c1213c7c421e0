package app.content

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the tab at [index] of [repository] and loads [settings] in it (a content link, ResponseHandler kind 1). */
class ContentLoadCoroutine(
    private val repository: ContentRepository,
    private val index: Int,
    private val animate: Boolean,
    private val settings: ContentSettings,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UpdateActiveIndexContinuation(repository, index, animate).invoke(scope)
        repository.addContentRequestToPipelineAtCurrentIndex(settings, animate)
    }
}
