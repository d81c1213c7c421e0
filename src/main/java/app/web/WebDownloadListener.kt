package app.web

import android.webkit.DownloadListener

/** Hands each download that a page starts to [requestDownload], by URL. */
class WebDownloadListener(private val requestDownload: (String) -> Unit) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        requestDownload(url)
    }
}
