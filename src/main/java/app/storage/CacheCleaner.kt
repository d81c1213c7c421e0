package app.storage

import android.content.Context
import android.webkit.WebStorage
import android.webkit.WebView
import timber.log.Timber

/** Clears what the app keeps of the site's content: the cache files and the web views' cache and storage. */
object CacheCleaner {
    @JvmStatic
    fun clearAll(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        try {
            WebView(context).clearCache(true)
            WebStorage.getInstance().deleteAllData()
        } catch (e: RuntimeException) {
            Timber.w(e, "Could not clear the web views' cache")
        }
    }
}
