package app.forms

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Submits [fields] of the form of [controller]; launched in the controller's scope. */
class SubmitFieldsCoroutine(
    private val controller: FormController,
    private val fields: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.submitFields(fields)
    }
}
