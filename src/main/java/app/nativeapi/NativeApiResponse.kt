package app.nativeapi

import app.error.ApiError

/**
 * A reply for the page's `kurogo.nativeAPICallback(id, error, result)`: the callback id, and
 * either a result (its toString is the JSON handed to the page) or an error.
 */
class NativeApiResponse @JvmOverloads constructor(
    @JvmField val callbackId: Int,
    @JvmField val result: Any? = null,
    @JvmField val error: ApiError? = null,
)
