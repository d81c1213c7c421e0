package app.content.modal

internal class ErrorWithRequestCoroutine(
    private val fragment: ContentDialogFragment,
    private val throwable: Throwable,
    private val block: suspend () -> Unit
) {
    suspend fun run() {
        fragment.modalDependencies.errorHandler.handle(throwable) {
            block()

            // Read after block() returns, so the check sees the stack as block() left it.
            val x = fragment.viewModel.contentStack.depthState.value
            if (x == 0) {
                fragment.dismiss()
            }
        }
    }
}
