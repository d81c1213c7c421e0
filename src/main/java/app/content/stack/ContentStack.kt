/*
 * Keeps a navigation stack of content requests in one state flow and derives depth and entry-list
 * flows from it. Each supported request passed to push becomes a PushOrReplace manipulation.
 * applyManipulation computes a whole new StackState from the current one, recording the kind of
 * change, the request in focus, the entries popped off and the resulting stack. goBack reads the
 * derived depth and launches the pop on the owned scope, so the state changes after it returns.
 */
package app.content.stack

import app.content.ContentRequest
import app.content.ContentStackApi
import app.content.ContentStackManipulation
import app.url.KgoUrl as ContentUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import navigation.NavigationRule

class ContentStack(
    private val coroutineScope: CoroutineScope,
    private val cacheLoader: NavigationRule,
    private val ownerId: String
) : ContentStackApi, StackEntry {
    /**
     * Null means nothing has been pushed yet; the derived flows below skip null instead of
     * emitting an empty stack.
     */
    internal val stackState = MutableStateFlow<StackState?>(null)
    /** The current state, null until the first request is pushed. */
    val currentState: StateFlow<StackState?> = stackState
    /**
     * Shared lazily with no replay, so a collector that joins late sees only the states written
     * after it subscribes.
     */
    val stackFlow: SharedFlow<StackState> = stackState.filterNotNull().shareIn(coroutineScope, SharingStarted.Lazily, 0)
    /**
     * Starts at 0 and stays 0 until the first state arrives, because null states emit no size.
     */
    val depthState = StackSizeFlow(stackState).stateIn(coroutineScope, SharingStarted.Eagerly, 0)
    val entriesState =
        StackEntriesFlow(stackFlow).stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Answers true when at least two entries exist; for example, depth 3 gives true and the
     * launched pop leaves 2. The answer comes from depthState, so the stack itself changes only
     * once the coroutine runs.
     */
    override fun goBack(): Boolean {
        return (depthState.value > 1).also { isPopped ->
            if (isPopped) {
                coroutineScope.launch {
                    // Checked again as it runs: a pop launched just before may have left one entry.
                    if ((stackState.value?.stack?.size ?: 0) < 2) return@launch
                    applyManipulation(StackManipulation.GoBack)
                }
            }
        }
    }

    /**
     * Only push, replace, pop-to-entry and reset requests change the stack; any other manipulation
     * kind is ignored.
     */
    suspend fun push(contentRequest: ContentRequest) {
        when (contentRequest.manipulation()) {
            is ContentStackManipulation.Push,
            is ContentStackManipulation.Replace,
            is ContentStackManipulation.PopStackToEntry,
            is ContentStackManipulation.Reset -> {
                applyManipulation(StackManipulation.PushOrReplace(contentRequest))
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Reads the current state once and assigns the new state at the end, so each call replaces the
     * whole state using a single snapshot.
     */
    internal fun applyManipulation(manipulation: StackManipulation) {
        val existingStackState = stackState.value
        val existingStack = existingStackState?.stack ?: emptyList()
        val result = when (manipulation) {
            is StackManipulation.PushOrReplace -> {
                val contentRequest = manipulation.newContentRequest
                val requestUrl = contentRequest.url()
                val topItem = existingStack.lastOrNull()
                val contentManipulation = contentRequest.manipulation()

                // Taken when the request names a different URL than the top entry and is not a
                // reset.
                if (requestUrl != topItem?.url() &&
                    contentManipulation !is ContentStackManipulation.Reset
                ) {
                    // Null unless this is a pop-to-entry request and some entry matches its
                    // predicate; a non-null result wins over replaceOrPush below.
                    val popToResult: StackState? = (contentManipulation as? ContentStackManipulation.PopStackToEntry)?.let {
                        popToEntry(contentRequest, it, existingStack)
                    }
                    when {
                        // Make a stack entry for the request, pop the existing stack, and push the new entry
                        contentManipulation is ContentStackManipulation.Replace ->
                            buildStack(
                                contentRequest = contentRequest,
                                list = emptyList()
                            ).let { StackState.merge(it, existingStack) }

                        // Pop to the matching entry if there is one, otherwise push or pop back to the navigation parent
                        else -> replaceOrPush(contentRequest, requestUrl, existingStack).let { popToResult ?: it }
                    }
                } else {
                    // If the request to update/add is the top item (or resets the stack), we don't push a new entry.
                    // We just update the existing entry and pop off the top.
                    existingStack.dropLast(1)
                        .let {
                            // Same URL as the top entry, or a reset: the top entry is dropped and
                            // the request takes its place. For example, [A, B] with request C
                            // builds [A, C] and passes [B] to merge as the original top.
                            StackState.merge(
                                builtStack = buildStack(
                                    contentRequest = contentRequest,
                                    list = it
                                ),
                                originalStack = existingStack.takeLast(1)
                            )
                        }
                }
            }
            is StackManipulation.UpdateNavigationParent -> {
                // Entries from the computed index up to the top are removed, and the request is
                // pushed onto what remains.
                val index = cacheLoader.computeIndex(manipulation.contentRequest, manipulation.navigationParent, existingStack)
                popEntries(existingStack, index).let { popResult ->
                    StackState(
                        kind = StackState.Kind.PUSH_OR_REPLACE,
                        contentRequest = manipulation.contentRequest,
                        poppedOff = popResult.removed,
                        stack = popResult.newStack + manipulation.contentRequest
                    )
                }
            }
            is StackManipulation.GoBack -> {
                // Pops only the top entry, so [A, B, C] gives removed [C] and stack [A, B] with B
                // in focus. newStack.last() throws on an empty result, so this needs at least two
                // entries, which goBack checks.
                val index = existingStack.lastIndex
                popEntries(existingStack, index).let { popResult ->
                    StackState(
                        kind = StackState.Kind.POP,
                        contentRequest = popResult.newStack.last(),
                        poppedOff = popResult.removed,
                        stack = popResult.newStack
                    )
                }

            }
        }
        stackState.value = result
    }

    /**
     * Returns null when no entry matches. Otherwise the walk from the top stops at the first
     * match, so the topmost match wins. For example, [A, B, C, D] matching B gives poppedOff [C,
     * D] and stack [A, request]; with inclusive set it gives poppedOff [A, C, D] and stack
     * [request].
     */
    private fun popToEntry(
        request: ContentRequest,
        popToEntry: ContentStackManipulation.PopStackToEntry,
        existingStack: List<ContentRequest>
    ): StackState? {
        val contentRequestPredicate = popToEntry.predicate
        val canPop = existingStack.any { entry ->
            contentRequestPredicate(request, entry)
        }
        return canPop.takeIf { it }?.let {
            var found = false
            val toPopOff = mutableListOf<ContentRequest>()
            val toKeep = mutableListOf<ContentRequest>()

            // Walk from the top: entries above the match are popped off, the match is replaced by the request
            existingStack.reversed().forEach { entry ->
                if (!found && contentRequestPredicate(request, entry)) {
                    toKeep.add(request)
                    found = true
                } else if (found && popToEntry.inclusive) {
                    toPopOff.add(0, entry)
                } else if (found) {
                    toKeep.add(0, entry)
                } else {
                    toPopOff.add(0, entry)
                }
            }
            StackState(kind = StackState.Kind.PUSH_OR_REPLACE, contentRequest = request, poppedOff = toPopOff, stack = toKeep)
        }
    }

    private fun replaceOrPush(
        contentRequest: ContentRequest,
        requestUrl: ContentUrl,
        existingStack: List<ContentRequest>
    ): StackState {

        return when {
            // Top-level and deep-link URLs cut the stack back at the index computed for their
            // parent before pushing; parentId() must not be null here, or the !! throws.
            requestUrl.isTopLevel() || requestUrl.isDeepLink() -> {
                val index = cacheLoader.computeIndex(contentRequest, requestUrl.parentId()!!, existingStack)
                popEntries(existingStack, index).let { popResult ->
                    StackState(
                        kind = StackState.Kind.PUSH_OR_REPLACE,
                        contentRequest = contentRequest,
                        poppedOff = popResult.removed,
                        stack = popResult.newStack + contentRequest
                    )
                }
            }
            else -> buildStack(contentRequest, existingStack)
        }
    }

    /**
     * One kind of stack change for applyManipulation to compute.
     */
    internal sealed class StackManipulation {
        data class PushOrReplace(val newContentRequest: ContentRequest) : StackManipulation()
        data class UpdateNavigationParent(val contentRequest: ContentRequest, val navigationParent: String) : StackManipulation()
        data object GoBack : StackManipulation()
    }

    private data class PopResult(val removed: List<ContentRequest>, val newStack: List<ContentRequest>)

    companion object {
        /**
         * Appends the request to the list without popping anything.
         */
        private fun buildStack(contentRequest: ContentRequest, list: List<ContentRequest>): StackState {
            return StackState(
                kind = StackState.Kind.PUSH_OR_REPLACE,
                contentRequest = contentRequest,
                poppedOff = emptyList(),
                stack = list + contentRequest
            )
        }

        /**
         * Removes every entry from index through the top. For example, a size-4 list with index 1
         * loses three entries and keeps one, while an index past lastIndex removes nothing.
         */
        private fun popEntries(list: List<ContentRequest>, index: Int): PopResult {
            return when {
                list.lastIndex >= index -> {
                    val removed = list.takeLast(list.lastIndex - index + 1)
                    val newStack = list.dropLast(removed.size)
                    PopResult(removed = removed, newStack = newStack)
                }
                else -> PopResult(emptyList(), list)
            }
        }
    }
}
