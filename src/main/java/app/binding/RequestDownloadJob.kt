/*
 * Passes a download URL to the view model's download callback.
 */
package app.binding

internal suspend fun WebViewViewModel.requestDownloadJob(url: String) {
    makeDownloadRequest(url)
}
