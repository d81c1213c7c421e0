package app.content

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Opens content outside the app (the external browser) from the resumed activity ([activity] waits for one). */
class ActivityContentLauncher(
    private val scope: CoroutineScope,
    private val activity: suspend () -> Activity,
) : ExternalBrowserContentOpener {
    override suspend fun activityProvider(): Activity = activity()

    fun open(url: String) {
        scope.launch(Dispatchers.Main, block = OpenExternalBrowserAction(this, url))
    }
}
