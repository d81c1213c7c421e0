package download

/** Removes the download [downloadId] from DownloadManager when the waiting coroutine is cancelled. */
class CancelDownloadHandler(
    private val facade: DownloadManagerFacade,
    private val downloadId: Long,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        facade.cancel(downloadId)
    }
}
