package app.cookies

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun clearAll(onDone: (() -> Unit)?) {
    // onDone runs only after every cookie is gone; a null onDone is skipped.
    CookieManagerCookieJarAdapter.removeAllCookies()
    CookieManagerCookieJarAdapter.store().flush()
    onDone?.invoke()
}

/** [clearAll] as a coroutine body, for a launch from Java. */
class ClearAllSuspendLambda(
    private val onDone: (() -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clearAll(onDone)
}
