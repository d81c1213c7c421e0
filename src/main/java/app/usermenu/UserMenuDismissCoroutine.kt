/*
 * Dismisses the wrapped popup window when run from a coroutine.
 */
package app.usermenu

import android.widget.PopupWindow

class UserMenuDismissCoroutine(private val window: PopupWindow) {
    suspend fun run() {
        window.dismiss()
    }
}
