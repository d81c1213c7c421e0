/*
 * Collects the pipeline state, skipping consecutive values that the ActionDispatcher(6) key treats
 * as equal, and runs a PipelineUpdateJob for each remaining selection.
 */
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

    suspend operator fun invoke() {
        multi.pipelineState
            .distinctUntilChangedBy(
                ActionDispatcher(6),
            )
            .collectLatest { selection ->
            coroutineScope {
                // The job receives this coroutineScope; collectLatest cancels it when a newer
                // selection arrives, and the scope waits for its children before the block
                // finishes.
                PipelineUpdateJob(multi, selection).run(this)
            }
        }
    }
}
