package app.links

import android.content.Intent
import android.net.Uri
import app.url.KgoUrl
import welbemex.kurogo.application.KurogoApplication

/** Any other link opens in the app that the system picks for it. */
class FallbackLinkHandler : LinkHandler {
    override fun handle(url: KgoUrl): Boolean {
        KurogoApplication.appContext.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }
}
