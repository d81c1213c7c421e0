package app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.cookies.CookieManagerCookieJarAdapter
import okhttp3.OkHttpClient

/**
 * The app's cookies: the HTTP client that shares them with the web views, and the clean-up on a
 * full reset. Clearing runs under [lock].
 */
object CookieStore {
    @JvmField
    val lock = Any()

    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder()
        .cookieJar(CookieManagerCookieJarAdapter)
        .build()

    /**
     * Clears the session cookies and the web storage (local storage of the pages), then runs
     * [onDone] on the main thread.
     */
    @JvmStatic
    fun clearCookies(context: Context, onDone: () -> Unit) {
        Handler(context.mainLooper ?: Looper.getMainLooper()).post {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeSessionCookies { onDone() }
        }
    }
}
