package app.content

import android.app.Activity

/** Gives the activity that starts the external browser (it waits for one to be resumed). */
fun interface ExternalBrowserContentOpener {
    suspend fun activityProvider(): Activity
}
