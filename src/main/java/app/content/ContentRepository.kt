package app.content

import app.navigation.ContentStackManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The app's tab pipelines: [load] makes one pipeline per tab request and publishes them with the
 * shown index as a [PipelineSelection] ([pipelineState], which [contentRequests] shares with the
 * pipeline view model); [updateActiveIndex] switches the shown tab; a request for the shown tab
 * goes to its pipeline ([addContentRequestToPipelineAtCurrentIndex]), and the back key pops that
 * pipeline's stack ([goBack]).
 */
class ContentRepository(
    @JvmField val scope: CoroutineScope,
    private val contentStackManager: ContentStackManager,
) : ContentStackApi, ContentPipeline {
    /** The latest selection is replayed to each new collector. */
    @JvmField
    val pipelineState = MutableSharedFlow<PipelineSelection>(replay = 1)

    @JvmField
    val contentRequests: SharedFlow<PipelineSelection> = pipelineState

    /** The content's state: the selection published last, null before the first. */
    @JvmField
    val state: StateFlow<ContentState?> = pipelineState.stateIn(scope, SharingStarted.Eagerly, null)

    /** The selection published last, or null before the first [load]. */
    val currentSelection: PipelineSelection?
        get() = pipelineState.replayCache.lastOrNull()

    /** One pipeline per request, each with a root back stack; the first is shown. */
    fun load(requests: List<ContentRequest>) {
        val pipelines = requests.map { contentStackManager.createPipeline(true, it) }
        scope.launch {
            UpdateConfigsContinuation(this@ContentRepository, pipelines, 0).invoke(this)
        }
    }

    /** Shows the pipeline at [index]; an index that is already shown publishes nothing. */
    suspend fun updateActiveIndex(index: Int, animate: Boolean, isViewPagerSync: Boolean) {
        val selection = currentSelection ?: return
        if (selection.index != index) {
            pipelineState.emit(selection.copy(index = index))
        }
    }

    /** Shows [request] in the pipeline of the shown tab; does nothing before the first [load]. */
    fun addContentRequestToPipelineAtCurrentIndex(request: ContentRequest, animate: Boolean) {
        val selection = currentSelection ?: return
        selection.pipelines.getOrNull(selection.index)?.navigator?.navigate(request)
    }

    /** Pops the back stack of the shown tab; false when it has nothing to pop. */
    override fun goBack(): Boolean {
        val selection = currentSelection ?: return false
        return selection.pipelines.getOrNull(selection.index)?.stack?.goBack() ?: false
    }

    override fun handleBack(): Boolean = goBack()

    /** Drops the pipelines: the content is empty until the next selection. */
    fun clear() {
        pipelineState.tryEmit(PipelineSelection(emptyList(), -1))
    }

    companion object {
        /** Shows [request] in the shown tab of [repository]. */
        @JvmStatic
        fun load(repository: ContentRepository, request: ContentRequest) {
            repository.addContentRequestToPipelineAtCurrentIndex(request, false)
        }
    }
}

/** The tab pipelines' repository, under the name that the pipeline update continuations give it. */
typealias Multi = ContentRepository
