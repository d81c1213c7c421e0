/*
 * Sends a refresh request, builds one entry per selected pipeline and loads each pipeline's
 * current request. It then follows later changes to each pipeline's request and publishes the tabs
 * and the selected index.
 */
package app.content

import app.binding.NavigationViewModel
import app.content.stack.RefreshRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PipelineUpdateJob(
    private val viewModel: PipelineViewModel,
    private val state: PipelineSelection
) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.contentRequestViewModelLookup.submit(RefreshRequest)

        val pipelineEntries = state.pipelines
            .map { PipelineViewModel.PipelineEntry(it, NavigationViewModel()) }
            .also { viewModel.pipelineEntries = it }

        scope.launch {
            val activeRequests = pipelineEntries.mapIndexed { index, entry ->
                val activeRequest = entry.pipeline.holder.stateFlow.first()
                val activeRequestState = async { viewModel.updateActivePipeline(activeRequest, entry) }

                // Only the first pipeline's initial load is awaited before moving on
                if (index == 0) {
                    // The first pipeline's load must finish before the other pipelines read their
                    // requests, and their loads run without being awaited.
                    activeRequestState.await()
                }

                activeRequest to activeRequestState
            }

            pipelineEntries.forEachIndexed { i, entry ->
                val flow = entry.pipeline.holder.stateFlow
                val activeRequest = activeRequests[i].first

                launch {
                    // This skips the leading value loaded above so it isn't loaded twice, and
                    // collectLatest cancels an unfinished update when a newer request arrives.
                    flow.dropWhile { it == activeRequest }
                        .collectLatest { viewModel.updateActivePipeline(it, entry) }
                }
            }
        }

        // launch does not suspend, so the tabs are set before the pipeline loads finish.
        viewModel.tabbedContentViewModel.apply {
            tabs.value = pipelineEntries.map { it.contentViewModel }
            selectedTab.value = this@PipelineUpdateJob.state.index
        }
    }
}
