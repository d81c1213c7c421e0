package app.content

import android.content.Context
import app.R
import app.activity.ToastRunnable
import app.notifications.NotificationHelper
import download.DownloadManagerFacade
import download.DownloadStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads files that pages link to: tells the user the download starts, hands the URL to the
 * system download manager, keeps the result and posts a notification when it ends.
 */
class FileDownloader(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val scope: CoroutineScope,
    private val downloadManagerFacade: DownloadManagerFacade,
    private val downloadStore: DownloadStore,
    private val notificationHelper: NotificationHelper,
) : suspend (String) -> Unit {
    /** Starts the download of [url] in this downloader's scope and returns at once. */
    fun download(url: String): Job = scope.launch { invoke(url) }

    /** Downloads [url] and suspends until the download manager reports its end. */
    override suspend fun invoke(url: String) {
        withContext(Dispatchers.Main) {
            ToastRunnable(R.string.toast_starting_download).run()
        }
        val result = downloadManagerFacade.download(url)
        downloadStore.add(url, result)
        notificationHelper.notifyDownload(result)
    }
}
