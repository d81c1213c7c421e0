package app.binding

import androidx.lifecycle.asFlow
import app.bottomnav.BottomNavViewModel as BottomNavState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlin.coroutines.Continuation

internal suspend fun screenFlatMapLatest(collector: FlowCollector<Any?>, latest: BottomNavState?) {
    // A null state emits nothing and completes instead of failing.
    collector.emitAll(latest?.liveData?.asFlow() ?: emptyFlow())
}

/** Whether the bottom navigation is shown (it then takes the bottom inset itself). */
private val BottomNavState.liveData get() = isShown

/**
 * transformLatest block: emits whether the bottom navigation is shown ([screenFlatMapLatest]).
 */
internal class ScreenFlatMapLatestCoroutine() : suspend (FlowCollector<*>, BottomNavState?) -> Unit {
    /** As Java callers build it: a suspend lambda's arity and a null continuation, neither used. */
    constructor(@Suppress("UNUSED_PARAMETER") arity: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this()

    override suspend fun invoke(collector: FlowCollector<*>, latest: BottomNavState?) {
        @Suppress("UNCHECKED_CAST")
        screenFlatMapLatest(collector as FlowCollector<Any?>, latest)
    }
}
