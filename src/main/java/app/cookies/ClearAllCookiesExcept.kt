package app.cookies

import wb.l_2
import wb.s_2

suspend fun clearAllCookiesExcept(cookies: List<Pair<s_2, List<l_2>>>, onDone: (() -> Unit)?) {
    CookieManagerCookieJarAdapter.flushPending()
    // Removals follow the pending flush; the store is then flushed once.
    cookies.forEach { (url, cookies) -> CookieManagerCookieJarAdapter.removeFromStore(url, cookies) }
    CookieManagerCookieJarAdapter.store().flush()
    onDone?.invoke()
}
