package download

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import app.resources.StringRes
import http.requestBuilderFor
import app.resources.ResourceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class DownloadManagerFacade(
    context: Context,
    private val resourceProvider: ResourceProvider,
) {
    private val appContext: Context = context.applicationContext

    suspend fun download(url: String): DownloadResult {
        // Any throw but a cancellation becomes a Failure. This includes the null checks in
        // request building and the system service lookup.
        return try {
            Timber.d("Creating download request for $url")
            val request = buildRequest(url)

            Timber.d("Downloading $url")
            val downloadCursor = enqueueAndAwait(request)
            downloadCursor.toDownloadResult()
                .also { downloadCursor.close() }
        } catch (e: Throwable) {
            // A cancellation is passed on, so that the cancelled caller stops.
            if (e is CancellationException) throw e
            DownloadResult.Failure(e)
        }
    }

    private fun getDownloadManager(): DownloadManager {
        // The non-null assertion turns a missing service into a NullPointerException, which
        // download reports as a Failure.
        return appContext.getSystemService(DownloadManager::class.java)!!
    }

    /** A cursor on the row of download [id], moved to that row, or null when there is none. */
    internal fun query(id: Long): Cursor? {
        val cursor = getDownloadManager().query(DownloadManager.Query().setFilterById(id)) ?: return null
        // moveToFirst is false for an empty result, so the cursor is closed there and null is the
        // only sign that the row is missing.
        if (cursor.moveToFirst()) return cursor
        cursor.close()
        return null
    }

    /** Stops download [id] and removes its file. */
    internal fun cancel(id: Long) {
        getDownloadManager().remove(id)
    }

    private suspend fun enqueueAndAwait(request: DownloadManager.Request): Cursor {
        return suspendCancellableCoroutine { continuation ->
            request.setDescription(
                resourceProvider.getString(StringRes.toast_starting_download)
            )
            val onCompleteReceiver = DownloadCompleteReceiver(continuation, this)

            // From API 33 registration goes through registerReceiverCompat. Older versions use the
            // plain overload, with the lint warning about export flags suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiverCompat(
                    onCompleteReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                )
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                appContext.registerReceiver(
                    onCompleteReceiver,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                )
            }

            // The receiver is registered before enqueue, so it is already listening when a
            // completion broadcast for this id is sent. Its downloadId is set on the next line.
            val downloadId = getDownloadManager().enqueue(request)
            onCompleteReceiver.downloadId = downloadId

            // If the coroutine is cancelled, this handler receives the facade and the id of the
            // enqueued download.
            continuation.invokeOnCancellation(CancelDownloadHandler(this, downloadId))
        }
    }

    /**
     * For example, STATUS_SUCCESSFUL with a null total size column gives Success with size 0,
     * while a null status falls to the Unknown status branch.
     */
    private fun Cursor.toDownloadResult(): DownloadResult = when (readStatus()) {
        DownloadManager.STATUS_SUCCESSFUL -> {
            val uri = getDownloadManager()
                .getUriForDownloadedFile(getLong(getColumnIndex(DownloadManager.COLUMN_ID)))

            val type = getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE)
                .takeUnless { isNull(it) }
                ?.let(::getString)
            val title = getColumnIndex(DownloadManager.COLUMN_TITLE)
                .takeUnless { isNull(it) }
                ?.let(::getString)

            val size = getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                .takeUnless { isNull(it) }
                ?.let(::getLong)
                ?: 0L

            DownloadResult.Success(uri, type, title, size)
        }
        DownloadManager.STATUS_FAILED -> DownloadResult.Failure(
            Exception("Error code: ${getColumnIndex(DownloadManager.COLUMN_REASON).takeUnless { isNull(it) }?.let(::getInt)}")
        )
        else -> DownloadResult.Failure(Exception("Unknown status: ${readStatus()}"))
    }

    /**
     * Null when the status column holds null.
     */
    private fun Cursor.readStatus(): Int? = getColumnIndex(DownloadManager.COLUMN_STATUS)
        .takeUnless { isNull(it) }
        ?.let(::getInt)

    private companion object {
        private fun buildRequest(url: String): DownloadManager.Request {
            val request = DownloadManager.Request(Uri.parse(url))

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            request.setVisibleInDownloadsUi(true)

            // Carry the headers of the app's own request for this URL over to the download
            val requestBuilder = requestBuilderFor(url)
            // When requestBuilderFor returns null, only the Cookie header is added.
            if (requestBuilder != null) {
                val httpRequest = requestBuilder.build()
                val headers = httpRequest.headers
                headers.toMultimap().forEach { (name, values) ->
                    values.firstOrNull()?.let { value ->
                        val actualValue = if (name == "cache-control") "no-cache" else value
                        request.addRequestHeader(name, actualValue)
                    }
                }
            }

            // Cookies come from the WebView cookie store for this URL.
            val cookies = CookieManager.getInstance().getCookie(url)
            request.addRequestHeader("Cookie", cookies)

            return request
        }
    }

}
