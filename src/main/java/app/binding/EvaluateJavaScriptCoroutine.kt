package app.binding

internal class EvaluateJavaScriptCoroutine(private val viewModel: WebViewViewModel, private val script: String) {

    suspend operator fun invoke() {
        // The script goes to collectors of downloadRequests. This returns once emit does.
        viewModel.downloadRequests.emit(Result.success(script))
    }
}
