package app.links

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.content.UrlOpener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import welbemex.kurogo.application.KurogoApplication

/** Opens a URL in the app that the system picks for it (the external browser for a web page). */
class LinkOpener(private val scope: CoroutineScope) : UrlOpener {
    override fun open(url: String) {
        scope.launch(Dispatchers.Main) {
            try {
                KurogoApplication.appContext.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "No app opens $url")
            }
        }
    }
}
