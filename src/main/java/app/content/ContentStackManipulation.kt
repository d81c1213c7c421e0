package app.content

/**
 * How showing a [ContentRequest] changes the content back stack.
 *
 * [Push], [Replace], [PopStackToEntry] and [Reset] change the stack; [Root] and [Default] leave it
 * as it is ([Root] requests share the result of their parent request).
 */
sealed class ContentStackManipulation {
    /** Pushes the request on top of the stack (or pops back to its navigation parent first). */
    object Push : ContentStackManipulation()

    /** Replaces the whole stack with the request. */
    object Replace : ContentStackManipulation()

    /**
     * Pops the stack back to the newest entry that [predicate] (request, entry) accepts and puts the
     * request in its place; with [inclusive], the entries below the match go too.
     */
    data class PopStackToEntry(
        @JvmField val predicate: (ContentRequest, ContentRequest) -> Boolean,
        @JvmField val inclusive: Boolean,
    ) : ContentStackManipulation()

    /** Updates the top entry in place with the request. */
    object Reset : ContentStackManipulation()

    /** A request looked up under its parent request; the stack is not changed. */
    object Root : ContentStackManipulation()

    /** Leaves the stack as it is. */
    object Default : ContentStackManipulation()
}
