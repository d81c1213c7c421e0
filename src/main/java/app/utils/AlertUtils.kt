package app.utils

import android.app.AlertDialog
import app.dialog.NoOpClickListener
import ui.ActivityHost

/** Plain alert dialogs. */
object AlertUtils {
    /** Shows an alert with an OK button; [onDismiss] runs when it closes. */
    @JvmStatic
    fun showAlert(host: ActivityHost, title: String?, message: String, onDismiss: (() -> Unit)?) {
        AlertDialog.Builder(host.activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, NoOpClickListener())
            .setOnDismissListener { onDismiss?.invoke() }
            .show()
    }
}
