package app.api

import app.content.ContentRequest

/** A content request that waited (for a login or a connection) and is to be opened now. */
class PendingRequest(@JvmField val request: ContentRequest)
