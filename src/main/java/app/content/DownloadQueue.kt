package app.content

/** Hands web content requests that are downloads rather than pages to [fileDownloader]. */
class DownloadQueue(private val fileDownloader: FileDownloader) {
    /** Starts the download of the request's URL; true when it was started. */
    fun startDownload(request: WebContentRequest): Boolean = startDownload(request.settings)

    /** Starts the download of the settings' URL (content that the web view doesn't show); true when it was started. */
    fun startDownload(settings: ContentSettings): Boolean {
        val url = settings.request.url
        if (url.isBlank()) return false
        fileDownloader.download(url)
        return true
    }
}
