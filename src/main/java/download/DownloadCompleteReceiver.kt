package download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Waits for DownloadManager's completion broadcast of download [downloadId] (set once it is
 * enqueued), then unregisters itself and resumes [continuation] with a cursor on that download's
 * row (moved to that row).
 */
class DownloadCompleteReceiver(
    private val continuation: CancellableContinuation<Cursor>,
    private val facade: DownloadManagerFacade,
) : BroadcastReceiver() {
    @Volatile
    @JvmField
    var downloadId = -1L

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (id == -1L || id != downloadId || !continuation.isActive) return
        val cursor = facade.query(id) ?: return
        context.applicationContext.unregisterReceiverSafely(this)
        continuation.resume(cursor)
    }
}

private fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (_: IllegalArgumentException) {
        // Already unregistered.
    }
}
