package app.binding

import androidx.lifecycle.asFlow
import app.bottomnav.BottomNavViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlin.coroutines.Continuation

/**
 * transformLatest block: emits whether the bottom navigation is shown (it then takes the bottom
 * inset itself). A null view model emits nothing.
 */
internal class ScreenFlatMapLatestCoroutine() : suspend (FlowCollector<*>, BottomNavViewModel?) -> Unit {
    /** As Java callers build it: a suspend lambda's arity and a null continuation, neither used. */
    constructor(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this()

    override suspend fun invoke(collector: FlowCollector<*>, latest: BottomNavViewModel?) {
        @Suppress("UNCHECKED_CAST")
        (collector as FlowCollector<Any?>).emitAll(latest?.isShown?.asFlow() ?: emptyFlow())
    }
}
