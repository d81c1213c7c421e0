package navigation

import app.content.modal.ContentDialogFragment

/** Told when a modal content dialog ends (SwitchLambda kind 1). */
fun interface DialogController {
    fun onDialogResult(dialog: ContentDialogFragment)
}
