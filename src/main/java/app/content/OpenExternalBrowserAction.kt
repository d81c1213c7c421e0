/*
 * Starts an ACTION_VIEW intent for the parsed url from the opener's activity, so the system picks
 * an app to view it.
 */
package app.content

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class OpenExternalBrowserAction(private val opener: ExternalBrowserContentOpener, private val url: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        opener.activityProvider().let {
            it.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            })
        }
    }
}
