package app.forms

import kotlinx.coroutines.CoroutineScope

/**
 * A form on a page: its coroutine [scope] and what submitting a set of its fields does
 * (DeferredAction kind 2 submits through [SubmitFieldsCoroutine]).
 */
class FormController(
    @JvmField val scope: CoroutineScope,
    private val onSubmit: suspend (List<String>) -> Unit,
) {
    suspend fun submitFields(fields: List<String>) = onSubmit(fields)
}
