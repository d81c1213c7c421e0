package app.content

/** What a content request handler did with a request. */
sealed class ContentResult {
    /** The request is done with. */
    object Handled : ContentResult()

    /** The request is to be made again later, for [reason]. */
    data class Deferred(val contentSettings: ContentSettings, val reason: DeferReason) : ContentResult()
}

/** Why a request was deferred. */
sealed class DeferReason {
    /** Another request of the same kind is running; this one waits for it to end. */
    object Waiting : DeferReason()
}
