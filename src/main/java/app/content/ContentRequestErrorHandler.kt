/*
 * Wraps one captured failure so that invoking it hands the throwable to the pipeline view model's
 * request error handler, with no dialog controller.
 */
package app.content

class ContentRequestErrorHandler(
    multi: PipelineViewModel,
    throwable: Throwable,
) {
    private val multi: PipelineViewModel
    private val throwable: Throwable

    init {
        this.multi = multi
        this.throwable = throwable
    }

    suspend operator fun invoke() {
        multi.contentRequestErrorHandler.handle(
            throwable = throwable,
            dialogController = null,
        )
    }
}
