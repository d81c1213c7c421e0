package app.content.stack

import app.content.ContentRequest

/** What the request lookup is sent: a request to look up, or [RefreshRequest]. */
sealed interface LookupCommand

/** Look up (or create) the result for [contentRequest]. */
data class LookupRequest(
    @JvmField val contentRequest: ContentRequest,
) : LookupCommand

/** Drop every result, so that each request is loaded afresh. */
object RefreshRequest : LookupCommand
