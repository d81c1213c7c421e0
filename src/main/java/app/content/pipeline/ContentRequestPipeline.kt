package app.content.pipeline

import app.content.ContentRequest
import app.content.stack.ContentStack
import app.content.stack.StackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * One line of content, such as a tab or the modal dialog: the request to show now ([holder]), the
 * way to ask for another ([navigator]) and the back stack of what was shown ([stack]).
 *
 * When the stack pops (the back key), the entry that is on top again becomes the request to show.
 */
class ContentRequestPipeline(
    scope: CoroutineScope,
    @JvmField val stack: ContentStack,
    initialRequest: ContentRequest? = null,
) {
    @JvmField
    val holder = Holder(initialRequest)

    @JvmField
    val navigator = Navigator(holder)

    init {
        scope.launch {
            stack.stackFlow.collect { state ->
                if (state.kind == StackState.Kind.POP) {
                    holder.state.tryEmit(state.contentRequest)
                }
            }
        }
    }

    /**
     * Holds the request that the pipeline shows; [stateFlow] waits for the first one. A request
     * equal to the one held is shown again (a reload, a link tapped twice), so no equal value is
     * dropped as a StateFlow would.
     */
    class Holder(initialRequest: ContentRequest?) {
        internal val state = MutableSharedFlow<ContentRequest?>(1, 0, BufferOverflow.DROP_OLDEST).apply { tryEmit(initialRequest) }

        val stateFlow: Flow<ContentRequest> = state.filterNotNull()

        /** The request shown now, or null before the first. */
        val current: ContentRequest?
            get() = state.replayCache.firstOrNull()
    }

    /** Asks the pipeline to show another request. */
    class Navigator(private val holder: Holder) {
        fun navigate(request: ContentRequest) {
            holder.state.tryEmit(request)
        }
    }

    override fun toString(): String = "ContentRequestPipeline(current=${holder.current})"
}
