package com.welbemex.beacon.common.framework.exceptions

/**
 * A failed call to the proximity message API: the HTTP status code and the server's error text.
 * A code of 0 means that no response arrived (a network error).
 */
class HttpException(
    val statusCode: Int,
    val errorMessage: String?,
    cause: Throwable? = null
) : Exception("HTTP $statusCode: $errorMessage", cause)
