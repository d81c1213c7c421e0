package app.web

import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.activity.ScopedDialogClickListener

/**
 * The web views' chrome client. A page's request for the device location is put to the user in a
 * dialog; declining denies it without remembering the answer. The page's title goes to [onTitle].
 */
class WebChromeHandler(
    private val onTitle: (String) -> Unit = {},
    private val activity: () -> AppCompatActivity?,
) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        title?.let(onTitle)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback,
    ) {
        val host = activity()
        if (host == null || host.isFinishing) {
            callback.invoke(origin, false, false)
            return
        }
        dialogCount++
        AlertDialog.Builder(host)
            .setMessage("$origin wants to use your device's location.")
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                callback.invoke(origin, true, false)
            }
            .setNegativeButton(android.R.string.cancel, ScopedDialogClickListener(host, callback, 1, origin))
            .setOnDismissListener { dialogCount-- }
            .show()
    }

    companion object {
        /** How many of these dialogs are showing. */
        @JvmField
        var dialogCount = 0
    }
}
