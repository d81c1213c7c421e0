package app.content.modal

internal class ErrorWithRequestCoroutine(
    private val fragment: ContentDialogFragment,
    private val throwable: Throwable,
    private val block: suspend () -> Unit
) {
    suspend fun run() {
        fragment.modalDependencies.errorHandler.handle(throwable) {
            block()

            // Read after block() returns, so the check sees the stack as block() left it (its
            // current state: depthState follows it a moment later).
            val x = fragment.viewModel.contentStack.currentState.value?.stack?.size ?: 0
            if (x == 0) {
                fragment.dismiss()
            }
        }
    }
}
