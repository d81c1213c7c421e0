package app.content.stack

import app.content.ContentRequest

/**
 * One state of a content back stack: the entries ([stack], bottom first), the request that made
 * this state ([contentRequest]), what it took off the stack ([poppedOff]) and how ([kind]).
 */
data class StackState(
    @JvmField val kind: Kind,
    @JvmField val contentRequest: ContentRequest,
    @JvmField val poppedOff: List<ContentRequest>,
    @JvmField val stack: List<ContentRequest>,
) {
    enum class Kind {
        PUSH_OR_REPLACE,
        POP,
    }

    companion object {
        /**
         * [builtStack] with the entries of [originalStack] that it no longer holds added to its
         * popped-off entries.
         */
        @JvmStatic
        fun merge(builtStack: StackState, originalStack: List<ContentRequest>): StackState {
            val removed = originalStack.filter { it !in builtStack.stack }
            return builtStack.copy(poppedOff = builtStack.poppedOff + removed)
        }
    }
}
