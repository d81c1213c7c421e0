package app.cookies

import android.webkit.CookieManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * OkHttp's cookie jar over the WebView's CookieManager, so that the app's HTTP calls and its web
 * pages share one set of cookies (the login session among them).
 */
object CookieManagerCookieJarAdapter : CookieJar {

    /** The cookie store: the WebView's CookieManager. */
    fun store(): CookieManager = CookieManager.getInstance()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val header = store().getCookie(url.toString()) ?: return emptyList()
        return header.split(';').mapNotNull { Cookie.parse(url, it.trim()) }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val store = store()
        cookies.forEach { store.setCookie(url.toString(), it.toString()) }
    }

    /** Removes every cookie, and suspends until the CookieManager has done so (on the main thread). */
    suspend fun removeAllCookies() {
        withContext(Dispatchers.Main) {
            suspendCoroutine<Unit> { continuation ->
                store().removeAllCookies(ContinuationCallback(continuation))
            }
        }
    }
}
