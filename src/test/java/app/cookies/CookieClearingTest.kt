/*
 * Tests the cookie helpers against the WebView CookieManager under Robolectric. They cover lookup
 * by URL through CookieManagerCookieJarAdapter and three clearing functions that take a callback
 * run when done. run starts the suspend block on an Unconfined scope, then idles the main looper,
 * so anything queued there has run before the assertions.
 */
package app.cookies

import android.os.Looper
import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CookieClearingTest {
    private val a = "https://a.example/"
    private val b = "https://b.example/"
    /**
     * One CookieManager instance serves every test, and a and b are distinct hosts.
     */
    private val store = CookieManager.getInstance()

    private fun run(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Unconfined).launch { block() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cookiesAreLookedUpByUrl() {
        store.setCookie(a, "sid=1")
        // A cookie set at a's root is returned for a deeper path on a, and no cookie is returned
        // for b.
        assertEquals(listOf("sid"), CookieManagerCookieJarAdapter.loadForRequest("${a}page".toHttpUrl()).map { it.name })
        assertTrue(CookieManagerCookieJarAdapter.loadForRequest(b.toHttpUrl()).isEmpty())
    }

    @Test
    fun clearAllRemovesEveryCookieThenRunsOnDone() {
        store.setCookie(a, "sid=1"); store.setCookie(b, "x=2")
        var done = false
        run { clearAll { done = true } }
        assertTrue(done)
        assertNull(store.getCookie(a)); assertNull(store.getCookie(b))
    }

    @Test
    fun clearAllExceptPutsTheKeptCookiesBack() {
        store.setCookie(a, "sid=1"); store.setCookie(b, "x=2")
        // The pair ties a's URL to the OkHttp cookie to keep. After everything is cleared, this
        // cookie is written back under that URL.
        val keep = a.toHttpUrl().let { it to listOf(Cookie.parse(it, "sid=1")!!) }
        var done = false
        run { clearAllCookiesExcept(listOf(keep)) { done = true } }
        assertTrue(done)
        assertEquals("sid=1", store.getCookie(a))
        assertNull(store.getCookie(b))
    }

    @Test
    fun clearSessionKeepsPersistentCookies() {
        // sid has no expiry, so it is a session cookie and goes. keep has an Expires date and
        // stays, and getCookie shows only its name=value.
        store.setCookie(a, "sid=1"); store.setCookie(a, "keep=2; Expires=Wed, 09 Jun 2100 10:18:14 GMT")
        var done = false
        run { clearSession { done = true } }
        assertTrue(done)
        assertEquals("keep=2", store.getCookie(a))
    }
}
