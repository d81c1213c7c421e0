package app.content

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import app.activity.ActionDispatcher

class InitFlowCollector(
    multi: PipelineViewModel,
) {
    private val multi: PipelineViewModel

    init {
        this.multi = multi
    }

    /** The update job for [selection] of [multi] (the job names them viewModel and state). */
    @Suppress("FunctionName")
    private fun PipelineUpdateJob(multi: PipelineViewModel, selection: PipelineSelection) =
        app.content.PipelineUpdateJob(viewModel = multi, state = selection)

    suspend operator fun invoke() {
        multi.pipelineState
            .distinctUntilChangedBy(
                ActionDispatcher(6),
            )
            .collectLatest { selection ->
            coroutineScope {
                // coroutineScope returns only after every child started inside it finishes, so
                // each selection's update completes before the lambda returns.
                PipelineUpdateJob(
                    multi = multi,
                    selection = selection,
                )
                    .invoke()
            }
        }
    }
}
