package app.content

import android.view.View
import android.view.ViewGroup
import app.activity.ActivityLifecycleMonitor
import app.binding.NavigationViewModel
import app.binding.ScreenViewModel
import app.binding.WebContentViewModel
import app.binding.WebViewViewModel
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentRequestLookup
import app.dialog.ContentRequestErrorHandler
import app.di.ComponentFactory
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

internal class PipelineViewModel(
    coroutineScope: CoroutineScope,
    pipelineState: SharedFlow<PipelineSelection>,
    tabbedContentViewModel: ScreenViewModel,
    contentViewFactory: ComponentFactory,
    refreshRequests: MutableSharedFlow<Unit>,
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    contentRequestRunner: ContentRequestRunner,
    contentRequestErrorHandler: ContentRequestErrorHandler,
    contentRequestViewModelLookup: ContentRequestLookup
) : CustomViewHost {
    private val tabbedContentViewModel: ScreenViewModel = tabbedContentViewModel
    private val contentViewFactory: () -> Any = contentViewFactory
    private val refreshRequests: Flow<Unit> = refreshRequests
    private val activityLifecycleMonitor: ActivityLifecycleMonitor = activityLifecycleMonitor
    private val contentRequestRunner: ContentRequestRunner = contentRequestRunner
    private val contentRequestErrorHandler: ContentRequestErrorHandler = contentRequestErrorHandler
    private val contentRequestViewModelLookup: ContentRequestLookup = contentRequestViewModelLookup
    /**
     * Coroutines launched on this scope run on the main thread, which view access needs.
     */
    private val scope: CoroutineScope = coroutineScope + Dispatchers.Main

    // Starts with no pipelines and no active index until the first selection arrives.
    private val pipelineState: StateFlow<PipelineSelection> =
        pipelineState.stateIn(coroutineScope, SharingStarted.Eagerly, PipelineSelection(emptyList(), -1))
    private var pipelineEntries: List<PipelineEntry> = emptyList()
    private val lifecycleUpdates: LifecycleUpdatesFlow =
        LifecycleUpdatesFlow(MappedLifecycleEventsFlow(LifecycleEventsFlow(activityLifecycleMonitor.lifecycleEvents)))

    /**
     * Pairs a pipeline with its navigation view model; isLoadingContent is true only while a
     * request runs for this entry.
     */
    class PipelineEntry(
        val pipeline: ContentRequestPipeline,
        val contentViewModel: NavigationViewModel
    ) {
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
        val contentViewModel = tabbedContentViewModel.currentContent.value as? NavigationViewModel
        val viewModel = contentViewModel?.currentViewModel?.value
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

    private suspend fun updateActivePipeline(request: ContentRequest, entry: PipelineEntry) {
        val pipeline = entry.pipeline
        val contentViewModel = entry.contentViewModel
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
            // The error is not rethrown: it is handled in a new coroutine on the pushed request's
            // scope, so this call returns normally.
            result.scope.launch {
                handleError(error)
            }
        } finally {
            entry.isLoadingContent = false
        }
    }
}
