/*
 * Clears the WebView's session cookies as a suspending call: clearSession posts the removal, waits
 * until ContinuationCallback resumes it, and only then runs onDone.
 */
package app.cookies

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun clearSession(onDone: (() -> Unit)?) {
    suspendCoroutine<Unit> { continuation ->
        val callback = ContinuationCallback(continuation)
        // Posts to this thread's Looper, or to the main Looper when the thread has none.
        Handler(Looper.myLooper() ?: Looper.getMainLooper()).post { CookieManager.getInstance().removeSessionCookies(callback) }
    }

    onDone?.invoke()
}

/** Resumes [continuation] when the CookieManager reports that its removal is done. */
class ContinuationCallback(private val continuation: Continuation<Unit>) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        continuation.resume(Unit)
    }
}
