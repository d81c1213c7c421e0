package download

import android.net.Uri

/** The outcome of one system download. */
sealed class DownloadResult {
    /** The file is saved at [uri], with its media type, title and size in bytes. */
    data class Success(
        val uri: Uri?,
        val mimeType: String?,
        val title: String?,
        val size: Long,
    ) : DownloadResult()

    data class Failure(val error: Throwable) : DownloadResult()
}
