package app.content

import android.view.View
import android.view.ViewGroup
import app.activity.ActivityLifecycleMonitor
import app.binding.NavigationViewModel
import app.binding.ScreenViewModel
import app.binding.WebContentViewModel
import app.binding.WebViewViewModel
import app.content.handler.ContentRequestHandler
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentRequestLookup
import app.dialog.ContentRequestErrorHandler
import app.di.ComponentFactory
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import toolbar.ToolbarViewModel

class PipelineViewModel(
    coroutineScope: CoroutineScope,
    pipelineState: SharedFlow<PipelineSelection>,
    tabbedContentViewModel: ScreenViewModel,
    contentViewFactory: () -> Any,
    refreshRequests: MutableSharedFlow<Unit>,
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    contentRequestRunner: ContentRequestRunner,
    contentRequestErrorHandler: ContentRequestErrorHandler,
    contentRequestViewModelLookup: ContentRequestLookup
) : CustomViewHost, ContentPipeline {
    /** Takes the requests that it can handle (the login URLs) before they are loaded as pages. */
    @JvmField
    var contentRequestHandler: ContentRequestHandler? = null
    @JvmField
    val tabbedContentViewModel: ScreenViewModel = tabbedContentViewModel
    private val contentViewFactory: () -> Any = contentViewFactory
    private val refreshRequests: Flow<Unit> = refreshRequests
    private val activityLifecycleMonitor: ActivityLifecycleMonitor = activityLifecycleMonitor
    private val contentRequestRunner: ContentRequestRunner = contentRequestRunner
    @JvmField
    val contentRequestErrorHandler: ContentRequestErrorHandler = contentRequestErrorHandler
    @JvmField
    val contentRequestViewModelLookup: ContentRequestLookup = contentRequestViewModelLookup
    /**
     * Coroutines launched on this scope run on the main thread, which view access needs.
     */
    private val scope: CoroutineScope = coroutineScope + Dispatchers.Main

    // Starts with no pipelines and no active index until the first selection arrives.
    @JvmField
    val pipelineState: StateFlow<PipelineSelection> =
        pipelineState.stateIn(coroutineScope, SharingStarted.Eagerly, PipelineSelection(emptyList(), -1))
    @JvmField
    var pipelineEntries: List<PipelineEntry> = emptyList()
    /** The current content each time the app comes back to the foreground. */
    private val lifecycleUpdates: Flow<WebViewViewModel> =
        activityLifecycleMonitor.lifecycleEvents
            .filter { it is ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground }
            .mapNotNull { getCurrentContentViewModel() }

    init {
        // The shown index goes to the screen; a refresh request refreshes the current content;
        // coming back to the foreground refreshes it when it is idle and refreshable; a new set of
        // pipelines is loaded by InitFlowCollector.
        scope.launch { SelectionIndexFlow(this@PipelineViewModel.pipelineState).collect { value -> (Multi2InitCollector3(this@PipelineViewModel, null) as suspend (Int) -> Unit)(value) } }
        scope.launch { refreshRequests.collect { value -> (Multi2InitStep4(this@PipelineViewModel, null) as suspend (Unit) -> Unit)(value) } }
        scope.launch { lifecycleUpdates.collect { value -> (Multi2InitStep5(this@PipelineViewModel, null) as suspend (WebViewViewModel) -> Unit)(value) } }
        scope.launch { InitFlowCollector(this@PipelineViewModel).invoke() }
    }

    /**
     * Pairs a pipeline with its navigation view model; isLoadingContent is true only while a
     * request runs for this entry.
     */
    class PipelineEntry(
        val pipeline: ContentRequestPipeline,
        val contentViewModel: NavigationViewModel
    ) {
        @JvmField
        var isLoadingContent: Boolean = false

        override fun toString(): String {
            return "PipelineViewModel(pipeline=" + pipeline +
                ", contentViewModel=" + contentViewModel +
                ", isLoadingContent=" + isLoadingContent + ")"
        }

        override fun hashCode(): Int {
            // Computes (pipeline * 31 + viewModel) * 31 + loading; with hashes 1 and 2 and loading
            // false (1237) that is 1023 + 1237 = 2260, and the value changes whenever the loading
            // flag flips.
            val result = (pipeline.hashCode() * 31 + contentViewModel.hashCode()) * 31
            return result + isLoadingContent.hashCode()
        }

        // Entries are equal only when pipeline, view model and loading flag all match.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is PipelineEntry) {
                return false
            } else {
                return pipeline == other.pipeline &&
                    contentViewModel == other.contentViewModel &&
                    isLoadingContent == other.isLoadingContent
            }
        }
    }

    /**
     * Returns true only when a shown custom view was removed; false with no resumed activity, no
     * container, or an empty container.
     */
    override fun clearCustomView(): Boolean {
        val activity = activityLifecycleMonitor.activityState.resumedActivity.value
        val customView = activity?.findViewById<ViewGroup>(R.id.screen_view_model_custom_view)
        if (customView != null && customView.childCount > 0) {
            customView.removeAllViews()
            // GONE also drops the empty container from layout.
            customView.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Null unless the current content is a NavigationViewModel whose current view model is a
     * WebContentViewModel.
     */
    fun getCurrentContentViewModel(): WebViewViewModel? {
        // The selected tab's view model, read from its sources: the screen's mediator only
        // updates while it is observed.
        val selectedTab = tabbedContentViewModel.selectedTab.value ?: 0
        val contentViewModel = tabbedContentViewModel.tabs.value?.getOrNull(selectedTab) as? NavigationViewModel
        val viewModel = contentViewModel?.liveData?.value
        return (viewModel as? WebContentViewModel)?.viewModel
    }

    /**
     * Uses the activity-free overload when no activity is resumed.
     */
    private suspend fun handleError(error: Throwable) {
        val activity = activityLifecycleMonitor.activityState.resumedActivity.value
        if (activity != null) {
            contentRequestErrorHandler.handle(error, activity)
        } else {
            contentRequestErrorHandler.handle(error)
        }
    }

    suspend fun updateActivePipeline(request: ContentRequest, entry: PipelineEntry) {
        val pipeline = entry.pipeline
        val contentViewModel = entry.contentViewModel
        val handler = contentRequestHandler
        if (request is ContentSettings && handler?.canHandle(request) == true) {
            // A deferred request (another login runs) waits, and is made again until it is handled;
            // the wait outlives this update, which a reload of the tab cancels.
            scope.launch { while (handler.handle(request) is ContentResult.Deferred) delay(250) }
            return
        }
        val result = contentRequestViewModelLookup.push(request)
        // Marked busy only after the push; the finally block clears the flag on success, failure
        // or cancellation.
        entry.isLoadingContent = true

        try {
            contentRequestRunner.runContentRequest(
                result,
                contentViewModel,
                pipeline,
                this::isActivePipeline,
                this::getFullScreenViewContainer,
                this::updateToolbar
            )
        } catch (error: Throwable) {
            // Cancelled (a newer request took this one's place): no error to show, the update ends.
            currentCoroutineContext().ensureActive()
            // The error is not rethrown: it is handled in a new coroutine on the pushed request's
            // scope, so this call returns normally.
            result.scope.launch {
                handleError(error)
            }
        } finally {
            entry.isLoadingContent = false
        }
    }

    /** The back key closes a full-screen custom view first. */
    override fun handleBack(): Boolean = clearCustomView()

    /** True when [pipeline] is the one shown. */
    private fun isActivePipeline(pipeline: ContentRequestPipeline): Boolean {
        val selection = pipelineState.value
        return selection.pipelines.getOrNull(selection.index) == pipeline
    }

    /** The container for full-screen views (such as full-screen video) in the resumed activity. */
    private fun getFullScreenViewContainer(): ViewGroup {
        val activity = checkNotNull(activityLifecycleMonitor.resumedActivity.value) { "No resumed activity" }
        return checkNotNull(activity.findViewById<ViewGroup>(R.id.screen_view_model_custom_view))
    }

    /** Shows [title] in the toolbar. */
    private suspend fun updateToolbar(title: String) {
        (contentViewFactory() as ToolbarViewModel).title.value = title
    }
}

/** The state of the activities that the monitor keeps: the monitor holds it itself (such as its resumedActivity). */
private val ActivityLifecycleMonitor.activityState: ActivityLifecycleMonitor
    get() = this
