package app.cookies

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import kotlin.coroutines.suspendCoroutine

suspend fun clearSession(onDone: (() -> Unit)?) {
    suspendCoroutine<Unit> { continuation ->
        val callback = ContinuationCallback(continuation)
        // Uses the current thread's looper, else the main one, then suspends until resumed.
        Handler(Looper.myLooper() ?: Looper.getMainLooper()).post { CookieManager.getInstance().removeSessionCookies(callback) }
    }

    onDone?.invoke()
}
