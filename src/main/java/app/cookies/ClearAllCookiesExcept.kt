package app.cookies

import okhttp3.Cookie
import okhttp3.HttpUrl

/** Removes every cookie but [cookies] (each list with the URL it belongs to), then runs onDone. */
suspend fun clearAllCookiesExcept(cookies: List<Pair<HttpUrl, List<Cookie>>>, onDone: (() -> Unit)?) {
    CookieManagerCookieJarAdapter.removeAllCookies()
    // The kept cookies are put back once all are gone; the store is then flushed once.
    cookies.forEach { (url, cookies) -> CookieManagerCookieJarAdapter.saveFromResponse(url, cookies) }
    CookieManagerCookieJarAdapter.store().flush()
    onDone?.invoke()
}
