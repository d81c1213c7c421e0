package com.welbemex.beacon.common.framework.logging

import android.util.Log

/**
 * Logs through android.util.Log, tagged with the simple class name of the object that logs
 * (at most 23 characters, Android's tag limit).
 */
open class BaseLogger {
    fun info(source: Any, message: String) {
        Log.i(tagOf(source), message)
    }

    fun error(throwable: Throwable?, source: Any, message: String) {
        Log.e(tagOf(source), message, throwable)
    }

    private fun tagOf(source: Any): String =
        (source::class.java.simpleName.ifEmpty { source::class.java.name }).take(23)
}
