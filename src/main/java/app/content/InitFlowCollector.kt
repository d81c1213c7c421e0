package app.content

import com.welbemex.beacon.http.d_2
import i9.n_2
import kotlinx.coroutines.coroutineScope
import app.activity.ActionDispatcher

class InitFlowCollector(
    multi: PipelineViewModel,
) {
    private val multi: PipelineViewModel

    init {
        this.multi = multi
    }

    suspend operator fun invoke() {
        d_2.q(
            n_2.a(
                multi.selectionFlow,
                ActionDispatcher(6),
            ),
        ) { selection ->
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
