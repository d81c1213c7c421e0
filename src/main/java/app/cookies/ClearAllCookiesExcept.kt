package app.cookies

import okhttp3.Cookie
import okhttp3.HttpUrl

suspend fun clearAllCookiesExcept(cookies: List<Pair<HttpUrl, List<Cookie>>>, onDone: (() -> Unit)?) {
    CookieManagerCookieJarAdapter.flushPending()
    // Removals follow the pending flush; the store is then flushed once.
    cookies.forEach { (url, cookies) -> CookieManagerCookieJarAdapter.removeFromStore(url, cookies) }
    CookieManagerCookieJarAdapter.store().flush()
    onDone?.invoke()
}
